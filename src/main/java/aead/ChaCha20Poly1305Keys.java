/*
 * Checks the length of ChaCha20-Poly1305 key material and wraps it as a ParsedKey whose parameters
 * are the variant itself.
 */
package aead;

import java.security.GeneralSecurityException;

import keys.ParsedKey;

import material.KeyMaterial;

import values.TaggedValue;

public final class ChaCha20Poly1305Keys {
    private ChaCha20Poly1305Keys() {
    }

    /** The key material must hold 32 bytes. */
    public static ParsedKey create(AeadVariants variant, TaggedValue keyMaterial, Integer idRequirement) throws GeneralSecurityException {
        // The tagged value must hold a KeyMaterial or the cast throws ClassCastException;
        // toByteArray returns a clone, so only its length is read.
        int size = ((KeyMaterial) keyMaterial.value()).toByteArray().length;
        if (size != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not " + size);
        }
        return new ParsedKey(variant, idRequirement, keyMaterial);
    }
}
