/*
 * Converts Tink prefix types and hash types for HMAC, reusing the CMAC prefix mapping so both MACs
 * give the same variants.
 */
package mac;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class HmacConversions {
    private HmacConversions() {
    }

    public static MacVariants toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        return CmacPrefixTypes.toVariant(outputPrefixType);
    }

    /** Keeps the five supported hashes. */
    public static HashType toHashType(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
            case SHA224:
            case SHA256:
            case SHA384:
            case SHA512:
                // The value is returned unchanged; the switch only filters.
                return hash;
            default:
                // A hash of number 0, which is what an unset proto field gives, fails here with
                // "Unable to parse HashType: 0".
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }
}
