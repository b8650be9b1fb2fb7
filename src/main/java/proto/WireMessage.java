package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One message read from the protobuf wire format. Varint fields are kept as Long and
 * length-delimited ones as ByteString, by field number; the last occurrence wins. Fields that the
 * message classes never ask for are read past and left unused.
 */
class WireMessage {
    private final Map<Integer, Object> fields = new HashMap<>();
    private final byte[] bytes;
    private int position;

    WireMessage(ByteString data) throws InvalidProtocolBufferException {
        bytes = data.g();
        while (position < bytes.length) {
            long tag = readVarint();
            int number = (int) (tag >>> 3);
            if (number <= 0 || tag >>> 32 != 0) {
                throw new InvalidProtocolBufferException("Invalid field tag " + tag);
            }
            switch ((int) (tag & 7)) {
                case 0:
                    fields.put(number, readVarint());
                    break;
                case 1:
                    skip(8);
                    break;
                case 2:
                    long length = readVarint();
                    if (length < 0 || length > bytes.length - position) {
                        throw new InvalidProtocolBufferException("Truncated length-delimited field " + number);
                    }
                    fields.put(number, ByteString.copyFrom(Arrays.copyOfRange(bytes, position, position + (int) length)));
                    position += (int) length;
                    break;
                case 5:
                    skip(4);
                    break;
                default:
                    throw new InvalidProtocolBufferException("Invalid wire type in tag " + tag);
            }
        }
    }

    private long readVarint() throws InvalidProtocolBufferException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= bytes.length) {
                throw new InvalidProtocolBufferException("Truncated varint");
            }
            byte b = bytes[position++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new InvalidProtocolBufferException("Malformed varint");
    }

    /** No message here declares a fixed-width field, so one is passed over. */
    private void skip(int size) throws InvalidProtocolBufferException {
        if (size > bytes.length - position) {
            throw new InvalidProtocolBufferException("Truncated fixed-width field");
        }
        position += size;
    }

    /** An absent field, or one of another wire type, reads as 0. */
    int intField(int number) {
        Object value = fields.get(number);
        return value instanceof Long ? ((Long) value).intValue() : 0;
    }

    /** An absent field, or one of another wire type, reads as empty bytes, which is also an empty message. */
    ByteString bytesField(int number) {
        Object value = fields.get(number);
        return value instanceof ByteString ? (ByteString) value : ByteString.copyFrom(new byte[0]);
    }
}
