package serialization;

import com.google.crypto.tink.proto.HashType;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import keys.ParsedKey;

import mac.HmacParams;
import mac.MacVariants;

import values.TaggedValue;

/**
 * Collects up to four parts. For HMAC parameters they are key size, tag size, hash and variant;
 * for an AES-CTR-HMAC key they are parameters, AES material, HMAC material and id requirement.
 */
public final class KeyPartsBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /** The key must have at least 16 bytes, and the tag from 10 bytes up to the hash's digest size. */
    public HmacParams buildHmacParameters() throws GeneralSecurityException {
        int keySize = (Integer) first;
        int tagSize = (Integer) second;
        HashType hash = (HashType) third;
        if (keySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", keySize));
        }
        int digestSize;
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
        if (tagSize < 10 || tagSize > digestSize) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be from 10 to %d bytes for %s", tagSize, digestSize, hash));
        }
        return new HmacParams(keySize, tagSize, hash, (MacVariants) fourth);
    }

    public ParsedKey buildAesCtrHmacKey() {
        return new ParsedKey(first, (Integer) fourth, (TaggedValue) second, (TaggedValue) third);
    }
}
