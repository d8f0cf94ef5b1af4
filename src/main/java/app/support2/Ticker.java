package app.support2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

import timer.TimerCallback;

/**
 * A tick on the main thread: schedule(interval) ticks once after interval ms and, when looping,
 * again every interval ms for as long as the callback answers true. cancel(messageWhat) drops the
 * pending tick; a cancelled ticker ticks no more until it is scheduled again.
 */
public final class Ticker extends Handler {
    private static final AtomicInteger NEXT_WHAT = new AtomicInteger(0x7100);

    public final TimerCallback callback;
    public final boolean looping;
    /** The what of this ticker's message (each ticker has its own). */
    public final int messageWhat = NEXT_WHAT.getAndIncrement();
    public long interval;
    public volatile boolean cancelled;

    public Ticker(TimerCallback callback, boolean looping) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.looping = looping;
    }

    public void schedule(long intervalMs) {
        removeMessages(messageWhat);
        cancelled = false;
        interval = intervalMs;
        sendEmptyMessageDelayed(messageWhat, intervalMs);
    }

    public void cancel(int what) {
        removeMessages(what);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != messageWhat || cancelled) {
            return;
        }
        if (callback.isEnabled() && looping && !cancelled) {
            sendEmptyMessageDelayed(messageWhat, interval);
        }
    }
}
