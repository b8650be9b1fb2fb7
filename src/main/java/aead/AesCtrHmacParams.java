package aead;

import proto.HashTypeProto;

public record AesCtrHmacParams(int aesKeySize, int hmacKeySize, int tagSize, HashTypeProto hash, AeadVariants variant) {
}
