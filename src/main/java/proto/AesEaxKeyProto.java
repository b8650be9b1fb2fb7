package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesEaxKeyProto extends WireMessage {
    private final Params params;

    private AesEaxKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
        params = new Params(bytesField(2));
    }

    public static AesEaxKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesEaxKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public ByteString getKeyValue() {
        return bytesField(3);
    }

    public Params getParams() {
        return params;
    }

    public static final class Params extends WireMessage {
        Params(ByteString data) throws InvalidProtocolBufferException {
            super(data);
        }

        public int getIvSize() {
            return intField(1);
        }
    }
}
