/*
 * Carries one serialized key as four public final fields, set once in the constructor and read by
 * a KeyParser.
 */
package serialization;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

/** A key as it is stored: its type URL, its serialized proto, its prefix type and its id requirement (null for none). */
public final class KeySerialization {
    public final String typeUrl;
    /**
     * Holds the protobuf-encoded key message. For AES-GCM, for example, field 3 carries the key
     * bytes.
     */
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public KeySerialization(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
