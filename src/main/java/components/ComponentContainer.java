/*
 * Looks up sets of registered components by QualifiedType in a map supplied at construction.
 */
package components;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Holds the registered components by the type that they are registered under. */
public final class ComponentContainer {
    private final Map<QualifiedType, Set<?>> components;

    public ComponentContainer(Map<QualifiedType, Set<?>> components) {
        // The map is kept as given, not copied, so later changes to it show through setOf.
        this.components = components;
    }

    /** The components held under this type; empty when none. */
    public Set<?> setOf(QualifiedType type) {
        return components.getOrDefault(type, Collections.emptySet());
    }
}
