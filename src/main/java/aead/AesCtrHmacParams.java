/*
 * Holds the AES-CTR-HMAC AEAD parameters, which a parser fills field by field through Builder
 * before building the record.
 */
package aead;

import com.google.crypto.tink.proto.HashType;

public record AesCtrHmacParams(int aesKeySize, int hmacKeySize, int tagSize, HashType hash, AeadVariants variant) {
    /** Takes each parameter as the parser reads it. */
    public static final class Builder {
        public Integer aesKeySize;
        public Integer hmacKeySize;
        public Integer tagSize;
        public HashType hash;
        public AeadVariants variant;

        public AesCtrHmacParams build() {
            // The Integer fields are unboxed here, so any size left null throws
            // NullPointerException.
            return new AesCtrHmacParams(aesKeySize, hmacKeySize, tagSize, hash, variant);
        }
    }
}
