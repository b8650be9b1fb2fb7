/*
 * Turns a stored key serialization into a ParsedKey, or throws.
 */
package serialization;

import java.security.GeneralSecurityException;

import keys.ParsedKey;

public interface KeyParser {
    ParsedKey parseKey(KeySerialization serialization) throws GeneralSecurityException;
}
