/*
 * One registration attempt for a token, installed by PushManager.startReg as KidsSource.callback.
 * onPushRegResponse ignores responses whose id differs from taskId and schedules
 * RegRetryContinuation five seconds after a failure. On success, if the task is still live and its
 * token is the current one, it saves state 2 and the registration time. cancel detaches the task
 * from the listener, the timer, the extension manager and KidsSource.
 */
package push;

import android.content.SharedPreferences;

import app.chat2.AlitaInstance;
import app.chat2.KidsSource;
import app.chat2.SubscriptionRegistry;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.application.BaseApplication;

import emoji.MessageResultHandler;

import io.reactivex.Single;

import ui.BitmapUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class RegTokenTask implements SubscriptionRegistry {
    public PushCallback listener;
    public Disposable disposable;
    public Long taskId = 0L;
    public final String token;

    @Override
    public final void onPushRegResponse(long j, int i, String str) {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "onPushRegResponse " + i + " " + str, null);
        Long l = this.taskId;
        // taskId is null after a success, so any later response is ignored.
        if (l == null || l.longValue() != j) {
            return;
        }
        // A non-zero code is a failure. Only the latest timer is kept in disposable, which cancel
        // disposes.
        if (i != 0) {
            PushState.retryCount++;
            Single amb = Single.timer(5L, TimeUnit.SECONDS);
            RegRetryContinuation regRetryContinuation = new RegRetryContinuation(this);
            this.disposable = BitmapUtil.subscribe(amb, MessageResultHandler.handlerId27, regRetryContinuation);
            return;
        }
        // Clearing the id stops cancel from cancelling a finished task in the extension manager.
        this.taskId = null;
        PushCallback pushCallback = this.listener;
        if (pushCallback != null) {
            String str2 = this.token;
            AndroidUtils.requireNonNullNamed(str2, "token");
            String str3 = PushState.token;
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "onRegSuccess task " + str2 + " cur " + str3 + " ", null);
            // A token that no longer matches PushState.token leaves state as it was.
            if (str2.equals(str3)) {
                PushState.state = 2;
                BaseApplication baseApplication = BaseApplication.app;
                SharedPreferences.Editor edit = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
                edit.putInt("push_token_state_key", 2);
                edit.apply();
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor edit2 = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
                edit2.putLong("push_token_reg_time_key", currentTimeMillis);
                edit2.apply();
                return;
            }
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "token not match", null);
        }
    }

    public RegTokenTask(String str, PushCallback pushCallback) {
        this.token = str;
        this.listener = pushCallback;
    }

    public final void cancel() {
        // The listener is cleared first, so a retry timer that still fires sees a cancelled task.
        this.listener = null;
        Disposable subscription = this.disposable;
        if (subscription != null) {
            subscription.dispose();
        }
        Long l = this.taskId;
        if (l != null) {
            long longValue = l.longValue();
            AlitaInstance.get().getExtensionManager().cancelTask(longValue);
        }
        // KidsSource.callback is cleared only if it still points here, so a newer task installed
        // by startReg stays hooked.
        if (AndroidUtils.objectsEqual(KidsSource.callback, this)) {
            KidsSource.callback = null;
        }
    }
}
