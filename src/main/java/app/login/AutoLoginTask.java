/*
 * Drives one auto-login task at a time against the Alita login manager and retries failures.
 * start() drops any pending retry, cancels the earlier task, creates a new task id and calls
 * autoLogin. Results arrive as AutoLoginResultEvent on the main thread through the bus this object
 * joins in its constructor. Only an event whose taskId matches the current one is acted on: a
 * failure schedules AutoLoginRetry three seconds later, and a success calls stop(), which clears
 * the id, the flag, the timer and the retry count.
 */
package app.login;

import app.chat2.AlitaInstance;
import app.rx.RxRuntime;

import com.tencent.mars.xlog.Log;

import emoji.MessageResultHandler;

import event.AutoLoginResultEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;



import ui.BitmapUtil;

public final class AutoLoginTask {

    /**
     * Id of the current login task; it is 0 after stop() and before the first start.
     */
    public long taskId;

    public boolean active;

    /**
     * The pending retry timer. It is disposed on every start, matching result and stop, so at most
     * one retry is scheduled at a time.
     */
    public Disposable disposable;

    /**
     * Counts retries made by AutoLoginRetry; only stop() sets it back to 0.
     */
    public int retryCount;

    public AutoLoginTask() {
        RxRuntime.registerBus2(this);
    }

    public final void start(String str) {
        // A null or empty str does nothing and leaves every field as it was.
        if (str != null && str.length() != 0) {
            this.active = true;
            if (this.disposable != null) {
                this.disposable.dispose();
                this.disposable = null;
            }
            // The old id is replaced just below, so any late result event for the cancelled task
            // no longer matches and is ignored.
            if (this.taskId != 0L) {
                AlitaInstance.get().getExtensionManager().cancelTask(this.taskId);
                Log.a("MicroMsg.Kids.AutoLoginTask", "cancel task " + this.taskId, null);
            }
            AutoLoginTask autoLoginTask = this;
            autoLoginTask.taskId = AlitaInstance.get().getTaskManager().createTask();
            Log.a("MicroMsg.Kids.AutoLoginTask", "start task " + autoLoginTask.taskId + " " + str, null);
            AlitaInstance.logLevel = 3;
            AlitaInstance.get().getLoginManager().autoLogin(autoLoginTask.taskId, str);
        }
    }

    public final void stop() {
        this.retryCount = 0;
        Log.a("MicroMsg.Kids.AutoLoginTask", "stop task " + this.taskId, null);
        this.taskId = 0L;
        this.active = false;
        Disposable subscription = this.disposable;
        if (subscription != null) {
            subscription.dispose();
        }
        this.disposable = null;
    }

    /**
     * Delivered on the main thread, so it runs in sequence with start() and stop() calls made
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginByAutoEvent(AutoLoginResultEvent event) {
        long currentTaskId = this.taskId;
        long eventTaskId = event.taskId;
        if (eventTaskId != currentTaskId) {
            Log.a("MicroMsg.Kids.AutoLoginTask", "ignore task " + eventTaskId + " wait " + currentTaskId, null);
            return;
        }
        Disposable subscription = this.disposable;
        if (subscription != null) {
            subscription.dispose();
        }
        this.disposable = null;
        // A nonzero errorCode counts as a failure and leads to a delayed AutoLoginRetry; zero ends
        // the task.
        if (event.errorCode != 0) {
            // Retry after a delay of three seconds.
            Single timer = Single.timer(3L, TimeUnit.SECONDS);
            AutoLoginRetry retry = new AutoLoginRetry(this);
            this.disposable = BitmapUtil.subscribeWithScheduler(timer, MessageResultHandler.handlerId27, retry);
        } else {
            Log.a("MicroMsg.Kids.AutoLoginTask", "auto Login success", null);
            stop();
        }
    }
}
