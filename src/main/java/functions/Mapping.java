/*
 * Maps one value to another through a single method.
 */
package functions;

public interface Mapping {
    Object map(Object value);
}
