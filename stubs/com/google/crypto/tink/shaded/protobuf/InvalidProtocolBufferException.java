// Stand-in for the shaded protobuf runtime's InvalidProtocolBufferException: bytes that are not a
// well-formed message.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
