/*
 * Names a preference; keys with equal names are equal.
 */
package prefs;

public record PrefKey(String name) {
}
