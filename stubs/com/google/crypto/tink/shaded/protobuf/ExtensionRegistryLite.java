// Stand-in for the shaded protobuf runtime's ExtensionRegistryLite: the messages here have no
// extensions, so the one registry is empty.
package com.google.crypto.tink.shaded.protobuf;

public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {
    }

    /** Returns the empty registry. */
    public static ExtensionRegistryLite a() {
        return EMPTY;
    }
}
