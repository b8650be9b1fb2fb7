/*
 * Holds the AES-EAX key, IV and tag sizes in bytes, with the output variant.
 */
package aead;

public record EaxParams(int keySize, int ivSize, int tagSize, AeadVariants variant) {
}
