package mac;

import java.security.GeneralSecurityException;

import proto.HashTypeProto;
import proto.OutputPrefixTypeProto;

public final class HmacConversions {
    private HmacConversions() {
    }

    public static MacVariants toVariant(OutputPrefixTypeProto outputPrefixType) throws GeneralSecurityException {
        return CmacPrefixTypes.toVariant(outputPrefixType);
    }

    /** Keeps the five supported hashes. */
    public static HashTypeProto toHashType(HashTypeProto hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
            case SHA224:
            case SHA256:
            case SHA384:
            case SHA512:
                return hash;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }
}
