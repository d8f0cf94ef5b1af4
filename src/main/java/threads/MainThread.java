package threads;

import app.rx.RxRuntime;

/** Posts an event on the EventBus, whose subscribers run on their declared (main) thread. */
public final class MainThread {
    private MainThread() {
    }

    public static void post(Object event) {
        RxRuntime.postEvent(event);
    }
}
