// Stand-in for Flutter's embedding (not served here): a call from the Dart side, a method name and
// its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null when the arguments are not a map. */
    public <T> T argument(String key) {
        // Flutter's throws ClassCastException when the arguments are neither a map nor JSON.
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
