/*
 * Exposes a settable IBinder field as an IInterface through asBinder.
 */
package app.binder;

import android.os.IBinder;

public final class BinderHolder implements android.os.IInterface
{
    public IBinder binder;
    @Override public final IBinder asBinder() { return binder; }
}
