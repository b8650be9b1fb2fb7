/*
 * All three build methods return the same ParsedKey from the inherited fields; only their names
 * differ.
 */
package keys;

/** Builds the AES-GCM, AES-EAX and AES-GCM-SIV keys from the fields that the parser sets. */
public final class AesKeyBuilder extends KeyBuilder {
    public ParsedKey buildGcm() {
        return build();
    }

    public ParsedKey buildEax() {
        return build();
    }

    public ParsedKey buildGcmSiv() {
        return build();
    }
}
