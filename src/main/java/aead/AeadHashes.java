package aead;

import java.security.GeneralSecurityException;

import mac.HmacConversions;

import proto.HashTypeProto;

public final class AeadHashes {
    private AeadHashes() {
    }

    public static HashTypeProto toHashType(HashTypeProto hash) throws GeneralSecurityException {
        return HmacConversions.toHashType(hash);
    }
}
