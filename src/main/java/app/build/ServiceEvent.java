package app.build;

import com.tencent.wechatkids.application.ApplicationCallback;

/**
 * Work StartManager hands to the main thread when it runs elsewhere. Kind 1 (the only one used)
 * registers the application callback's process-lifecycle observer, which must happen on the
 * main thread.
 */
public final class ServiceEvent implements Runnable {
    public final int kind;

    public ServiceEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ApplicationCallback callback = ApplicationCallback.instance;
        if (callback != null) {
            callback.registerLifecycleObserver();
        }
    }
}
