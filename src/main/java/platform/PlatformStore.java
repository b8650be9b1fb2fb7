/*
 * A LocalStore subtype that only passes the context and version through.
 */
package platform;

import android.content.Context;

import store.LocalStore;

public class PlatformStore extends LocalStore {
    public PlatformStore(Context context, int version) {
        super(context, version);
    }
}
