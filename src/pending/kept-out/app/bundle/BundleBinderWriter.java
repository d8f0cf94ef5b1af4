/*
 * Static helper that puts a binder into a Bundle under a key.
 */
package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BundleBinderWriter {
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
