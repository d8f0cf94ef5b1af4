package camera2;

import java.util.concurrent.Executor;

/**
 * The executor put in place of AsyncTask's THREAD_POOL_EXECUTOR at boot: AsyncTask work then runs
 * on the app's Scheduler.
 */
public final class CallTimeoutTask implements Executor {

    public CallTimeoutTask() {
    }

    @Override
    public void execute(Runnable command) {
        Scheduler.instance.execute(command);
    }
}
