package mac;

public final class CmacParameters {
    public final int keySize;
    public final int tagSize;
    public final MacVariants variant;

    public CmacParameters(int keySize, int tagSize, MacVariants variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
