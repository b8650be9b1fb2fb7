/*
 * A StoreFactory subtype that adds nothing; only its type marks it as the platform factory.
 */
package platform;

import android.content.Context;

import store.LocalStore;
import store.StoreFactory;

public class PlatformFactory extends StoreFactory {
    public PlatformFactory(Context context, LocalStore store) {
        super(context, store);
    }
}
