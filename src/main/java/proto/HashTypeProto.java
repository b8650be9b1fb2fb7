package proto;

/** The hash types, as HMAC parameters carry them on the wire. */
public enum HashTypeProto {
    UNKNOWN_HASH(0),
    SHA1(1),
    SHA384(2),
    SHA256(3),
    SHA512(4),
    SHA224(5),
    UNRECOGNIZED(-1);

    private final int number;

    HashTypeProto(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /** Any number without a constant of its own reads as UNRECOGNIZED. */
    static HashTypeProto forNumber(int number) {
        for (HashTypeProto hash : values()) {
            if (hash.number == number) {
                return hash;
            }
        }
        return UNRECOGNIZED;
    }
}
