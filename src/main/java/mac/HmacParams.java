/*
 * Holds the HMAC key size, tag size, hash and variant, with a Builder that checks them before
 * creating the record. The key size is checked first, then the hash chooses the digest size that
 * caps the tag.
 */
package mac;

import com.google.crypto.tink.proto.HashType;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public record HmacParams(int keySize, int tagSize, HashType hash, MacVariants variant) {
    /** Takes each parameter as the parser reads it. */
    public static final class Builder {
        public Integer keySize;
        public Integer tagSize;
        public HashType hash;
        public MacVariants variant;

        /** The key must have at least 16 bytes, and the tag from 10 bytes up to the hash's digest size. */
        public HmacParams buildHmacParameters() throws GeneralSecurityException {
            // keySize is unboxed first, so a null keySize throws NullPointerException before the
            // hash is looked at; a null hash then fails in the switch.
            if (keySize < 16) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", keySize));
            }
            int digestSize;
            // Digest sizes are in bytes: 160, 224, 256, 384 and 512 bits divided by 8.
            switch (hash) {
                case SHA1:
                    digestSize = 20;
                    break;
                case SHA224:
                    digestSize = 28;
                    break;
                case SHA256:
                    digestSize = 32;
                    break;
                case SHA384:
                    digestSize = 48;
                    break;
                case SHA512:
                    digestSize = 64;
                    break;
                default:
                    throw new GeneralSecurityException("Unsupported hash: " + hash);
            }
            // For example, SHA1 gives 20, so tags of 10 to 20 bytes pass and 21 fails with "from
            // 10 to 20 bytes for SHA1".
            if (tagSize < 10 || tagSize > digestSize) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be from 10 to %d bytes for %s", tagSize, digestSize, hash));
            }
            return new HmacParams(keySize, tagSize, hash, variant);
        }
    }
}
