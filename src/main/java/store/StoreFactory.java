/*
 * Holds the context and the store it was given as final fields, for subclasses such as
 * PlatformFactory.
 */
package store;

import android.content.Context;

/** The factory for a store, made from the store and its context. */
public class StoreFactory {
    public final Context context;
    public final LocalStore store;

    public StoreFactory(Context context, LocalStore store) {
        this.context = context;
        this.store = store;
    }
}
