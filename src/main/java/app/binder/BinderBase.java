/*
 * Abstract base joining Binder with IInterface; subclasses must implement asBinder.
 */
package app.binder;

import android.os.Binder;

public abstract class BinderBase extends Binder implements android.os.IInterface
{
    public static final int NONE = 0;
}
