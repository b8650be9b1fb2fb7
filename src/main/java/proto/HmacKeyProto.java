package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class HmacKeyProto extends WireMessage {
    private final Params params;

    HmacKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
        params = new Params(bytesField(2));
    }

    public static HmacKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new HmacKeyProto(data);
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

        public HashTypeProto getHash() {
            return HashTypeProto.forNumber(intField(1));
        }

        public int getTagSize() {
            return intField(2);
        }
    }
}
