/*
 * Holds an Android Context and a version number for a local store; both are final.
 */
package store;

import android.content.Context;

public class LocalStore {
    public final Context context;
    public final int version;

    public LocalStore(Context context, int version) {
        this.context = context;
        this.version = version;
    }
}
