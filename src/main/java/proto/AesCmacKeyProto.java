package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesCmacKeyProto extends WireMessage {
    private final Params params;

    private AesCmacKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
        params = new Params(bytesField(3));
    }

    public static AesCmacKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesCmacKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public ByteString getKeyValue() {
        return bytesField(2);
    }

    public Params getParams() {
        return params;
    }

    public static final class Params extends WireMessage {
        Params(ByteString data) throws InvalidProtocolBufferException {
            super(data);
        }

        public int getTagSize() {
            return intField(1);
        }
    }
}
