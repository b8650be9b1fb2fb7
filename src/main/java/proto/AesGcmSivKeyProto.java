package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesGcmSivKeyProto extends WireMessage {
    private AesGcmSivKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
    }

    public static AesGcmSivKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesGcmSivKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public ByteString getKeyValue() {
        return bytesField(3);
    }
}
