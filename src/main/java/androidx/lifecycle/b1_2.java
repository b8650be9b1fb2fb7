package androidx.lifecycle;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;

import keys.ParsedKey;

import mac.CmacParameters;
import mac.MacVariants;

import store.LocalStore;

import values.TaggedValue;

/**
 * A builder and a factory in one. Made from a kind, it builds AES-SIV, AES-CMAC and HMAC keys from
 * o_3 (parameters), p_2 (key material) and q (id requirement), and, as the CMAC parameters builder,
 * CmacParameters from the key size that D sets, p_2 (tag size) and q (variant). Made from a context
 * and a store, it is the factory for that store.
 */
public class b1_2 {
    public Object o_3;
    public Object p_2;
    public Object q;
    public final Context context;
    public final LocalStore store;

    public b1_2(int kind, boolean flag) {
        this(null, null);
    }

    public b1_2(Context context, LocalStore store) {
        this.context = context;
        this.store = store;
    }

    public ParsedKey c() {
        return new ParsedKey(o_3, (Integer) q, (TaggedValue) p_2);
    }

    public ParsedKey d() {
        return c();
    }

    public ParsedKey f() {
        return c();
    }

    /** Only 16 and 32 byte keys are accepted. */
    public void D(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
        }
        o_3 = keySize;
    }

    public CmacParameters e() {
        return new CmacParameters((Integer) o_3, (Integer) p_2, (MacVariants) q);
    }
}
