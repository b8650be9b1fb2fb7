/*
 * The parser sets the public fields directly, then build packs them into a ParsedKey with keyBytes
 * as its only material.
 */
package keys;

import values.TaggedValue;

/** Builds a key from the fields that the parser sets. */
public class KeyBuilder {
    public Object parameters;
    public TaggedValue keyBytes;
    public Integer idRequirement;

    public ParsedKey build() {
        return new ParsedKey(parameters, idRequirement, keyBytes);
    }
}
