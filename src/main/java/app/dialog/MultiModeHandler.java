/*
 * Routes Android handler messages by a mode fixed at construction, and reads the target object
 * differently in each mode: a weakly held dialog (0), a wheel view (1), a name (2), an unused
 * value (3) or a SerialHandler (4). Modes 0 and 1 change only handleMessage. Mode 3 filters
 * cancelled ScheduledTask callbacks in dispatchMessage. Mode 4 overrides sending, dispatch and
 * handling, so its messages go through the shared Scheduler and then the SerialHandler's
 * dispatcher. toString returns the name in mode 2 and the SerialHandler's description in mode 4.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mm.picker.base.view.WheelView;

import messaging.DelayedMessage;
import threading.ThreadUtil;
import task.scheduler.AbstractObservable;
import camera2.Scheduler;
import app.support2.Log2;
import app.support2.SerialHandler;
import app.tasks.ScheduledTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handler whose behaviour depends on its mode: 0 dialog buttons, 1 wheel view updates,
 * 2 named handler, 3 skips cancelled tasks, 4 delegates to a SerialHandler.
 */
public final class MultiModeHandler extends Handler {
    /**
     * Holds a WeakReference to a DialogInterface in mode 0, a WheelView in mode 1, a String in
     * mode 2 and a SerialHandler in mode 4; an object of another type fails with
     * ClassCastException when the matching branch casts it.
     */
    public final Object target;
    /**
     * Selects the branch in each overridden method; values other than 0 to 4 fall through to plain
     * Handler behaviour everywhere.
     */
    public final int mode;

    /**
     * Binds to the current thread's looper through the implicit no-argument Handler constructor,
     * and keeps the dialog only through a WeakReference, so queued messages do not keep it
     * reachable.
     */
    public MultiModeHandler(DialogInterface dialogInterface) {
        this.mode = 0;
        this.target = new WeakReference(dialogInterface);
    }

    public MultiModeHandler(WheelView wheelView) {
        this.mode = 1;
        this.target = wheelView;
    }

    /**
     * The mode comes from the caller; mode 4 needs a SerialHandler here, and mode 3 stores the
     * object but never reads it.
     */
    public MultiModeHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.mode = i;
        this.target = obj;
    }

    /**
     * The base Handler offers each message to the given Callback first; toString later returns the
     * name.
     */
    public MultiModeHandler(String str, Looper looper, Callback callback) {
        super(looper, callback);
        this.mode = 2;
        this.target = str;
    }

    @Override
// android.os.Handler
    public final void dispatchMessage(Message message) {
        // Mode 4 skips the base dispatch so it can time each message, mode 3 drops cancelled
        // tasks, and every other mode uses the base dispatch.
        int i = this.mode;
        if (i != 3) {
            if (i == 4) {
                SerialHandler serialHandler = (SerialHandler) this.target;
                serialHandler.getClass();
                // Wall-clock time brackets both the Runnable path and the dispatcher path, so a
                // slow callback and a slow dispatcher both count.
                long currentTimeMillis = System.currentTimeMillis();
                if (message.getCallback() != null) {
                    message.getCallback().run();
                } else {
                    serialHandler.dispatcher.handleMessage(message);
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                Thread currentThread = Thread.currentThread();
                // The threshold is 300 ms when the SerialHandler's timeout field equals the
                // current thread id, and 5000 ms otherwise; a 400 ms message is logged only in the
                // first case.
                if (!(serialHandler.timeout == currentThread.getId() ? currentTimeMillis2 >= 300 : currentTimeMillis2 >= 5000)) {
                    return;
                }
                Log2.warning("MicroMsg.Kids.MMHandler", "This msg handle so slow[%sms]! runnable=%s callback=%s thread=%s", new Object[]{Long.valueOf(currentTimeMillis2), message.getCallback(), null, currentThread.getName()});
                return;
            }
            super.dispatchMessage(message);
        } else if (message.getCallback() == null || !(message.getCallback() instanceof ScheduledTask) || !((ScheduledTask) message.getCallback()).isCancelled()) {
            super.dispatchMessage(message);
        }
    }

    @Override
// android.os.Handler
    public final void handleMessage(Message message) {
        int i;
        DialogInterface dialogInterface;
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                i = message.what;
                // The DialogInterface button ids -1, -2 and -3 carry a click listener in obj, what
                // 1 carries a dialog to dismiss, and any other code is ignored.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    }
                    return;
                }
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) message.obj;
                // The weak reference may already be cleared, in which case the listener receives a
                // null dialog.
                dialogInterface = (DialogInterface) ((WeakReference) obj).get();
                i = message.what;
                onClickListener.onClick(dialogInterface, i);
                return;
            // Code 1000 redraws the wheel, 2000 calls d(2) on it, and 3000 copies the current
            // item's text into the content description; other codes are ignored.
            case 1:
                i = message.what;
                if (i != 1000) {
                    if (i != 2000) {
                        if (i == 3000) {
                            WheelView wheelView = (WheelView) obj;
                            String b = wheelView.b(wheelView.getCurrentItem());
                            if (b == null) {
                                b = "";
                            } else {
                                b = b.toString();
                            }
                            // A missing or empty item text leaves the previous content description
                            // in place.
                            if (!TextUtils.isEmpty(b)) {
                                wheelView.setContentDescription(b);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    ((WheelView) obj).d(2);
                    return;

                }
                ((WheelView) obj).invalidate();
                return;
            case 2:
                super.handleMessage(message);
                return;
            case 3:
                super.handleMessage(message);
                return;
            // Mode 4 dispatch already calls the dispatcher itself, so this branch serves only
            // direct handleMessage calls.
            case 4:
                ((SerialHandler) obj).dispatcher.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }

    @Override
// android.os.Handler
    public final boolean sendMessageAtTime(Message message, long j) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 4:
                boolean z;
                SerialHandler sender = (SerialHandler) obj;
                // The message is retargeted to the SerialHandler's own handler before it is
                // wrapped, so later handling sees that handler as the target.
                message.setTarget(sender.handler);
                DelayedMessage wrapped = new DelayedMessage(sender, message);
                // When the SerialHandler is quitting or the Scheduler's running flag is set,
                // nothing is queued: the wrapped key and handler name go to AbstractObservable,
                // and the send returns false.
                if (sender.quitting.get()) {
                    z = true;
                } else {
                    z = ((AtomicBoolean) Scheduler.instance.running).get();
                }
                String key = wrapped.key;
                String section = sender.name;
                // While quitting or stopped the message is reported instead of scheduled
                if (z) {
                    AbstractObservable.instance.dispatch(key, section);
                    return false;
                } else {
                    ThreadUtil sectionType = sender.config;
                    // Long.MIN_VALUE is scheduled with zero delay and the last flag set to true;
                    // any other time is turned from an uptime instant into a relative delay with
                    // the flag false.
                    if (j == Long.MIN_VALUE) {
                        // If the calling thread's ThreadUtil value equals the SerialHandler's
                        // config, scheduleDelayed is used with no key; otherwise scheduleWithKey
                        // tags the task with the handler name.
                        if (ThreadUtil.current() == sectionType) {
                            Scheduler.instance.scheduleDelayed(wrapped, 0L, true);
                        } else {
                            Scheduler.instance.scheduleWithKey(wrapped, 0L, sender.name, true);
                        }
                    } else {
                        // For example, j = 10500 at uptime 10000 gives a 500 ms delay; a time
                        // already past gives a negative delay, passed on unchanged.
                        long b = j - SystemClock.uptimeMillis();
                        if (ThreadUtil.current() == sectionType) {
                            Scheduler.instance.scheduleDelayed(wrapped, b, false);
                        } else {
                            Scheduler.instance.scheduleWithKey(wrapped, b, sender.name, false);
                        }
                    }
                }
                return true;
            default:
                return super.sendMessageAtTime(message, j);
        }
    }

    public final String toString() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 2:
                return (String) obj;
            case 4:
                return ((SerialHandler) obj).describe();
            default:
                return super.toString();
        }
    }
}
