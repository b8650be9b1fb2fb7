/*
 * Maps Tink output prefix types to AES-SIV variants through one EnumMap filled once in the static
 * block; looking up an unmapped type gives null.
 */
package aessiv;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.util.EnumMap;
import java.util.Map;

public final class SivVariants {
    /** UNKNOWN_PREFIX and UNRECOGNIZED have no variant. */
    public static final Map<OutputPrefixType, SivVariant> byPrefixType = new EnumMap<>(OutputPrefixType.class);

    static {
        byPrefixType.put(OutputPrefixType.TINK, SivVariant.TINK);
        // LEGACY and CRUNCHY both map to CRUNCHY, so a SIV variant cannot tell them apart.
        byPrefixType.put(OutputPrefixType.LEGACY, SivVariant.CRUNCHY);
        byPrefixType.put(OutputPrefixType.RAW, SivVariant.NO_PREFIX);
        byPrefixType.put(OutputPrefixType.CRUNCHY, SivVariant.CRUNCHY);
    }

    private SivVariants() {
    }
}
