// Stand-in for Flutter's embedding (not served here): carries method calls between the host and
// the handler registered for each channel.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's version takes a byte-level handler instead.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call from the Dart side to the channel's handler; false when the channel has none. */
    boolean send(String channel, MethodCall call, MethodChannel.Result result);
}
