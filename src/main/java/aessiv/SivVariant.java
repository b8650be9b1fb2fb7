/*
 * Lists the output variants that an AES-SIV key can carry.
 */
package aessiv;

public enum SivVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX
}
