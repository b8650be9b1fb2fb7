package mac;

import com.google.crypto.tink.proto.HashType;

public record HmacParams(int keySize, int tagSize, HashType hash, MacVariants variant) {
}
