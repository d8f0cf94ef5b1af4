/*
 * Static helper that stores an IBinder in a Bundle under a name, delegating to Bundle.putBinder.
 */
package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

public abstract class BundleBinders
{
    public static final void putBinder(Bundle $data, String $name, IBinder $value) { $data.putBinder($name, $value); }
}
