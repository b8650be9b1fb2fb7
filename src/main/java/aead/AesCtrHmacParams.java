package aead;

import com.google.crypto.tink.proto.HashType;

public record AesCtrHmacParams(int aesKeySize, int hmacKeySize, int tagSize, HashType hash, AeadVariants variant) {
}
