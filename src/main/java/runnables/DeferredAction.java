package runnables;

import android.app.Dialog;

/**
 * A job run later on a view's handler; kind picks it. 13 closes the loading dialog `target` after
 * its result was shown.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) {
            Dialog dialog = (Dialog) target;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        throw new IllegalArgumentException("DeferredAction kind " + kind);
    }
}
