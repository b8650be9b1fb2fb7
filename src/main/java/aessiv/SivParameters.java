/*
 * Holds the AES-SIV key size in bytes and its output variant.
 */
package aessiv;

public record SivParameters(int keySize, SivVariant variant) {
}
