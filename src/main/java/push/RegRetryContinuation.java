/*
 * Runs when the 5-second timer, started by RegTokenTask.onPushRegResponse after a failed response,
 * fires, and decides whether to send again. The task is released if its token no longer matches
 * PushState.token, if it was cancelled, or if the user is no longer logged in. Otherwise it
 * resends under a new task id while retryCount is below 3, then gives up and resets state to 0.
 */
package push;

import collections.BaseCallback;

import kotlin.jvm.functions.Function1;
import app.chat2.AlitaInstance;
import app.chat2.KidsSource;
import app.login.StartManager;
import app.util2.AndroidUtils;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import device.info.DeviceInfo;

import kotlin.Unit;
import kotlin.Lazy;
import ui.BitmapUtil;

public final class RegRetryContinuation extends BaseCallback implements Function1 {
    public final RegTokenTask task;

    public RegRetryContinuation(RegTokenTask regTokenTask) {
        super();
        this.task = regTokenTask;
    }

    @Override
    public final Object invoke(Object obj) {
        Long l = (Long) obj;
        RegTokenTask regTokenTask = this.task;
        // A cancelled task has a null listener and is compared against null. With the non-null
        // token set in startReg, it therefore takes the release branch.
        boolean areEqual = AndroidUtils.objectsEqual(regTokenTask.token, regTokenTask.listener != null ? PushState.token : null);
        String str = regTokenTask.token;
        if (!areEqual) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "token change, release task of " + str, null);
            regTokenTask.cancel();
        } else {
            Lazy networkStateMonitor = StartManager.startLazy;
            if (BitmapUtil.getLoginHolder().loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
                int i = PushState.retryCount;
                // retryCount is raised before each timer. Starting from 0, the first failure makes
                // 1 and resends, the second makes 2 and resends, and the third makes 3 and stops,
                // for three sends in all.
                if (i < 3) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "start retry " + i, null);
                    long createTask = AlitaInstance.get().getTaskManager().createTask();
                    // The new id makes responses to the earlier send fail the id check in
                    // onPushRegResponse.
                    regTokenTask.taskId = Long.valueOf(createTask);
                    boolean loaded = DeviceInfo.initialized;
                    KidsSource.sendPushRegister(createTask, str);
                } else {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "retry finish", null);
                    PushCallback pushCallback = regTokenTask.listener;
                    if (pushCallback != null) {
                        AndroidUtils.requireNonNullNamed(str, "token");
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "onRegFailed ".concat(str), null);
                        RegTokenTask regTokenTask2 = PushState.regTask;
                        if (regTokenTask2 != null) {
                            regTokenTask2.cancel();
                        }
                        PushState.regTask = null;
                        PushState.state = 0;
                    }
                }
            } else {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "not login, release task of " + str, null);
                regTokenTask.cancel();
            }
        }
        return Unit.INSTANCE;
    }
}
