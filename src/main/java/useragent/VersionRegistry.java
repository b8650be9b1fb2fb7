/*
 * Registries are built from an int kind; the static field holds one registry shared by all
 * callers.
 */
package useragent;

/** The versions that the user agent reports; instance holds the shared one once it is made. */
public final class VersionRegistry {
    public static VersionRegistry instance;

    public VersionRegistry(int kind) {
    }
}
