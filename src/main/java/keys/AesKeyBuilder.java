package keys;

import values.TaggedValue;

/** Builds the AES-GCM, AES-EAX and AES-GCM-SIV keys from the fields that the parser sets. */
public final class AesKeyBuilder {
    public Object parameters;
    public TaggedValue keyBytes;
    public Integer idRequirement;

    public ParsedKey buildGcm() {
        return new ParsedKey(parameters, idRequirement, keyBytes);
    }

    public ParsedKey buildEax() {
        return buildGcm();
    }

    public ParsedKey buildGcmSiv() {
        return buildGcm();
    }
}
