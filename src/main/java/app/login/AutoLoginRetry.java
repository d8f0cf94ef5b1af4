/*
 * The delayed retry step that AutoLoginTask schedules after a failed auto login. It retries only
 * if the login manager is idle, the application callback exists and reports the foreground, and
 * fewer than 20 retries have run. A retry gives the task a fresh task id, calls autoLogin with an
 * empty string and counts the attempt. In any other case the task is stopped.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import app.chat2.AlitaInstance;

import collections.BaseCallback;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.application.ApplicationCallback;

import kotlin.Unit;
public final class AutoLoginRetry extends BaseCallback implements Function1 {

    public final AutoLoginTask task;

    public AutoLoginRetry(AutoLoginTask autoLoginTask) {
        this.task = autoLoginTask;
    }

    @Override
    public final Object invoke(Object obj) {
        ApplicationCallback foreground;
        final AlitaDefineEntity.LoginState loginState = AlitaInstance.get().getLoginManager().getLoginState();
        AutoLoginTask autoLoginTask = this.task;
        // The && chain short-circuits, so foreground is assigned only when the state is idle.
        // Since retryCount is reset only by stop(), at most 20 retries (counts 0 to 19) run before
        // the task stops.
        if (loginState == AlitaDefineEntity.LoginState.kLoginStateIdle && (foreground = ApplicationCallback.instance) != null && foreground.isForeground && autoLoginTask.retryCount < 20) {
            autoLoginTask.taskId = AlitaInstance.get().getTaskManager().createTask();
            Log.a("MicroMsg.Kids.AutoLoginTask", "redo autoLogin " + autoLoginTask.taskId, null);
            AlitaInstance.logLevel = 3;
            AlitaInstance.get().getLoginManager().autoLogin(autoLoginTask.taskId, "");
            autoLoginTask.retryCount++;
        } else {
            Log.a("MicroMsg.Kids.AutoLoginTask", "stop task at " + loginState, null);
            autoLoginTask.stop();
        }
        return Unit.INSTANCE;
    }
}
