/*
 * Appends a number to a prefix, so withValue(5, "n=") gives "n=5".
 */
package text;

public final class Messages {
    private Messages() {
    }

    public static String withValue(int value, String prefix) {
        return prefix + value;
    }
}
