package keys;

import values.TaggedValue;

/** A parsed key: its parameters, its id requirement and its key material (AES before HMAC where there are two). */
public record ParsedKey(Object parameters, Integer idRequirement, TaggedValue... keyMaterial) {
}
