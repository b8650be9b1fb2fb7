package aead;

import proto.HashTypeProto;

public final class AesCtrHmacParams {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final int tagSize;
    public final HashTypeProto hash;
    public final AeadVariants variant;

    public AesCtrHmacParams(int aesKeySize, int hmacKeySize, int tagSize, HashTypeProto hash, AeadVariants variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.tagSize = tagSize;
        this.hash = hash;
        this.variant = variant;
    }
}
