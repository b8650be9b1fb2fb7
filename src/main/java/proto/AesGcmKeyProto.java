package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesGcmKeyProto extends WireMessage {
    private AesGcmKeyProto(ByteString data) throws InvalidProtocolBufferException {
        super(data);
    }

    public static AesGcmKeyProto parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesGcmKeyProto(data);
    }

    public int getVersion() {
        return intField(1);
    }

    public ByteString getKeyValue() {
        return bytesField(3);
    }
}
