package aessiv;

import java.util.EnumMap;
import java.util.Map;

import proto.OutputPrefixTypeProto;

public final class SivVariants {
    /** UNKNOWN_PREFIX and UNRECOGNIZED have no variant. */
    public static final Map<OutputPrefixTypeProto, SivVariant> byPrefixType = new EnumMap<>(OutputPrefixTypeProto.class);

    static {
        byPrefixType.put(OutputPrefixTypeProto.TINK, SivVariant.TINK);
        byPrefixType.put(OutputPrefixTypeProto.LEGACY, SivVariant.CRUNCHY);
        byPrefixType.put(OutputPrefixTypeProto.RAW, SivVariant.NO_PREFIX);
        byPrefixType.put(OutputPrefixTypeProto.CRUNCHY, SivVariant.CRUNCHY);
    }

    private SivVariants() {
    }
}
