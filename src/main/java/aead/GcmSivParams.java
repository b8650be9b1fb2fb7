package aead;

public final class GcmSivParams {
    public final int keySize;
    public final AeadVariants variant;

    public GcmSivParams(int keySize, AeadVariants variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
