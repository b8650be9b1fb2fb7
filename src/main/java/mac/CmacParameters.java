/*
 * Holds the AES-CMAC key and tag sizes with the MAC variant. Builder collects them and checks the
 * key size when it is set.
 */
package mac;

import java.security.InvalidAlgorithmParameterException;

public record CmacParameters(int keySize, int tagSize, MacVariants variant) {
    /** Takes each parameter as the parser reads it. */
    public static final class Builder {
        public Integer keySize;
        public Integer tagSize;
        public MacVariants variant;

        /** Only 16 and 32 byte keys are accepted. */
        public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
            // Assigning keySize directly skips this check; only setKeySize enforces it. For
            // example, 24 fails here.
            if (keySize != 16 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
            }
            this.keySize = keySize;
        }

        public CmacParameters build() {
            // A null keySize or tagSize throws NullPointerException when it is unboxed.
            return new CmacParameters(keySize, tagSize, variant);
        }
    }
}
