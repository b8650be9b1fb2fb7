package aead;

public final class EaxParams {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    public final AeadVariants variant;

    public EaxParams(int keySize, int ivSize, int tagSize, AeadVariants variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
