package support;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread with its own handler, owned by the call screen: it runs the screen's delayed
 * jobs off the main thread (postDelayed) until the screen quits it on destroy.
 */
public final class ConnectivityHolder {
    private final HandlerThread thread;
    private final Handler handler;

    public ConnectivityHolder(int id) {
        this.thread = new HandlerThread("KidsTaskThread-" + id);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }
}
