/*
 * The fields are set one by one. The build passes the AES material before the HMAC material,
 * keeping the order that ParsedKey documents.
 */
package serialization;

import keys.ParsedKey;

import values.TaggedValue;

/** Collects the parts of an AES-CTR-HMAC key: parameters, AES material, HMAC material and id requirement. */
public final class KeyPartsBuilder {
    public Object parameters;
    public TaggedValue aesKeyBytes;
    public TaggedValue hmacKeyBytes;
    public Integer idRequirement;

    public ParsedKey buildAesCtrHmacKey() {
        return new ParsedKey(parameters, idRequirement, aesKeyBytes, hmacKeyBytes);
    }
}
