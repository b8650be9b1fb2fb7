package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesCtrHmacAeadKeyProto extends WireMessage {
    private final AesCtrKey aesCtrKey;
    private final HmacKeyProto hmacKey;

    private AesCtrHmacAeadKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
        aesCtrKey = new AesCtrKey(bytesField(2));
        hmacKey = new HmacKeyProto(bytesField(3));
    }

    public static AesCtrHmacAeadKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesCtrHmacAeadKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public AesCtrKey getAesCtrKey() {
        return aesCtrKey;
    }

    public HmacKeyProto getHmacKey() {
        return hmacKey;
    }

    /** The AES-CTR part: version 1, params 2, key_value 3. */
    public static final class AesCtrKey extends WireMessage {
        AesCtrKey(ByteString data) throws InvalidProtocolBufferException {
            super(data);
        }

        public ByteString getKeyValue() {
            return bytesField(3);
        }
    }
}
