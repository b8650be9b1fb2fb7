package mac;

import proto.HashTypeProto;

public record HmacParams(int keySize, int tagSize, HashTypeProto hash, MacVariants variant) {
}
