/*
 * Wraps a Runnable that runs at most once, on the first dispose; a null reference marks it
 * disposed.
 */
package rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference implements Disposable {
    @Override
    public final void dispose() {
        Object andSet;
        // getAndSet lets only one of several racing callers obtain the Runnable.
        if (get() != null && (andSet = getAndSet(null)) != null) {
            ((Runnable) andSet).run();
        }
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }

    public RunnableDisposable(Object obj) {
        super(obj);
    }
}
