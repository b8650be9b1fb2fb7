/*
 * Throws NullPointerException with a message that names the null parameter or expression, and
 * compares two values that may be null.
 */
package checks;

import java.util.Objects;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpression(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * True when both are null, false when only a is null, otherwise the result of a.equals(b).
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
