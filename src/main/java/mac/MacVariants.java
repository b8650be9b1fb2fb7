/*
 * Lists the MAC output variants; both defaults are NO_PREFIX.
 */
package mac;

public enum MacVariants {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX;

    public static final MacVariants CMAC_DEFAULT = NO_PREFIX;
    public static final MacVariants HMAC_DEFAULT = NO_PREFIX;
}
