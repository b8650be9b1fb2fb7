/*
 * Holds the AES-GCM key, IV and tag sizes in bytes, with the output variant.
 */
package aead;

public record GcmParams(int keySize, int ivSize, int tagSize, AeadVariants variant) {
}
