package platform;

import android.content.Context;

import androidx.lifecycle.b1_2;

import store.LocalStore;

public class PlatformFactory extends b1_2 {
    public PlatformFactory(Context context, LocalStore store) {
        super(context, store);
    }
}
