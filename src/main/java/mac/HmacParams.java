package mac;

import proto.HashTypeProto;

public final class HmacParams {
    public final int keySize;
    public final int tagSize;
    public final HashTypeProto hash;
    public final MacVariants variant;

    public HmacParams(int keySize, int tagSize, HashTypeProto hash, MacVariants variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.hash = hash;
        this.variant = variant;
    }
}
