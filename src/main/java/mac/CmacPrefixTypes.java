/*
 * Turns a Tink output prefix type into a MAC variant and fails on any type that has none.
 */
package mac;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class CmacPrefixTypes {
    private CmacPrefixTypes() {
    }

    public static MacVariants toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return MacVariants.TINK;
            case CRUNCHY:
                return MacVariants.CRUNCHY;
            case LEGACY:
                // LEGACY stays LEGACY here, unlike the SIV mapping, which folds it into CRUNCHY.
                return MacVariants.LEGACY;
            case RAW:
                return MacVariants.NO_PREFIX;
            default:
                // UNKNOWN_PREFIX comes here and reports number 0, the message the tests expect.
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }
}
