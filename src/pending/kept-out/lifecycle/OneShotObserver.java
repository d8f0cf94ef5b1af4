/*
 * Observer and Disposable whose unsubscribe detaches it from its n_2 through lifecycle.b at most
 * once. The first caller wins the done flag, and the detach runs inline on the main thread or is
 * handed to the main thread otherwise.
 */
package lifecycle;

import android.os.Looper;

import androidx.lifecycle.n_2;
import androidx.lifecycle.w0_2;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.ActionCallback;

import rx.disposable.Disposable;

import scheduler.MainThreadScheduler;

public final class OneShotObserver implements w0_2, Disposable {

    public final AtomicBoolean done = new AtomicBoolean();

    public final n_2 lifecycle;

    public final void detach() {
        lifecycle.b(this);
    }

    public OneShotObserver(final n_2 lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void unsubscribe() {
        // Detach only once, and always from the main thread
        if (done.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                detach();
            } else {
                // Off the main thread, an ActionCallback goes to the main-thread scheduler
                // instead; since done is already set, later calls schedule nothing more.
                MainThreadScheduler.get().schedule(new ActionCallback(27, this));
            }
        }
    }
}
