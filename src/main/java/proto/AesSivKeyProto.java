package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesSivKeyProto extends WireMessage {
    private AesSivKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
    }

    public static AesSivKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesSivKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public ByteString getKeyValue() {
        return bytesField(2);
    }
}
