package proto;

/** The output prefix types, in their wire order: parsers map them by ordinal. */
public enum OutputPrefixTypeProto {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4),
    UNRECOGNIZED(-1);

    private final int number;

    OutputPrefixTypeProto(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
