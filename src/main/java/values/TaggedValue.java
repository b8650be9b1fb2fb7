/*
 * Pairs an int tag with any value, such as the KeyMaterial inside parsed keys.
 */
package values;

public record TaggedValue(int tag, Object value) {
}
