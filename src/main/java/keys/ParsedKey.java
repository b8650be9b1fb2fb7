package keys;

import values.TaggedValue;

/** A parsed key: its parameters, its key material (AES before HMAC where there are two) and its id requirement. */
public final class ParsedKey {
    public final Object parameters;
    public final TaggedValue[] keyMaterial;
    public final Integer idRequirement;

    public ParsedKey(Object parameters, Integer idRequirement, TaggedValue... keyMaterial) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.idRequirement = idRequirement;
    }
}
