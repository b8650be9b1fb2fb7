package mac;

public record CmacParameters(int keySize, int tagSize, MacVariants variant) {
}
