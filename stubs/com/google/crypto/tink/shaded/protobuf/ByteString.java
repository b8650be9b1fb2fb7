// Stand-in for the protobuf runtime's ByteString that the crypto library shades (not served here
// under these member names): an immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    /** Returns a copy of the bytes. */
    public byte[] g() {
        return bytes.clone();
    }
}
