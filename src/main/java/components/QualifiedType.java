/*
 * Wraps a Class as a record, so equal classes make equal map keys.
 */
package components;

/** Names the type that components are registered under. */
public record QualifiedType(Class<?> type) {
    public static QualifiedType of(Class<?> type) {
        return new QualifiedType(type);
    }
}
