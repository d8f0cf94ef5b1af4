/*
 * Mutable holder for a picker's callback and listener, plus a weak reference.
 */
package app.util.ref;

import java.lang.ref.WeakReference;

import callbacks.PickerCallback;
import listeners.PickerListener;

public final class PickerRef {
    public PickerCallback callback;
    public PickerListener listener;
    public WeakReference ref;
}
