/*
 * Caches the first value its provider returns, using double-checked locking on a volatile field.
 */
package components;

import inject.ValueProvider;

/** Asks its provider once, on the first get, and gives that value ever after. */
public final class LazyValue {
    /**
     * A private sentinel, not null, marks the unset state, so a null result is cached too.
     */
    private static final Object UNSET = new Object();
    private final ValueProvider provider;
    private volatile Object value = UNSET;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    // If the provider throws, value stays UNSET and the next get asks again.
                    result = provider.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
