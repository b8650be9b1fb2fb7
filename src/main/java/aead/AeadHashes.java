/*
 * Passes a HashType through HmacConversions, so AEAD keys accept exactly the hashes HMAC accepts
 * and reject the rest.
 */
package aead;

import com.google.crypto.tink.proto.HashType;

import java.security.GeneralSecurityException;

import mac.HmacConversions;

public final class AeadHashes {
    private AeadHashes() {
    }

    public static HashType toHashType(HashType hash) throws GeneralSecurityException {
        return HmacConversions.toHashType(hash);
    }
}
