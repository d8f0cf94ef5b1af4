package events;

import android.os.Handler;
import android.os.Looper;

/** A Handler of a screen that drops everything it still has queued when the screen goes away. */
public final class ConnectivityHolder extends Handler {

    public ConnectivityHolder(Looper looper) {
        super(looper);
    }

    /** Removes every pending callback and message. */
    public void release() {
        removeCallbacksAndMessages(null);
    }
}
