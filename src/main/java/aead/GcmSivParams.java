/*
 * Holds the AES-GCM-SIV key size in bytes and its output variant.
 */
package aead;

public record GcmSivParams(int keySize, AeadVariants variant) {
}
