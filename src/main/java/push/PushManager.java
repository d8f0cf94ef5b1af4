/*
 * Keeps the push token registered with the server while the user is logged in, using the shared
 * fields in PushState. init starts registration when Alita is ready, state is 0, a token exists
 * and the user is logged in, then subscribes to the event bus. onLoginStateChange starts
 * registration on login and drops it on expiry, logout or kick-out. startReg hands the work to a
 * RegTokenTask, whose response and retry path later set the state to 2 or back to 0.
 */
package push;

import app.proto.TokenMessage;
import app.proto.ItemDetailMessageBuilder;

import app.chat2.AlitaInstance;
import app.chat2.KidsSource;

import app.login.StartManager;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import android.content.SharedPreferences;

import com.google.protobuf.SingleFieldBuilderV3;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;
import com.tencent.wechatkids.application.BaseApplication;

import device.info.DeviceInfo;

import event.model.LoginStateEvent;

import kotlin.Lazy;
import config.FeatureFlags;

import text.TextUtil;

import ui.BitmapUtil;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class PushManager implements PushCallback {

    /**
     * With the feature on, the local registration is always reset first: the running task is
     * cancelled, state drops to 0, and both state and unregister time are saved. The method
     * returns false when no token is held and true otherwise, whether or not a request is sent.
     */
    public static boolean unRegisterPush(long j, boolean z) {
        if (!FeatureFlags.enabled) {
            return false;
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "start unreg", null);
        RegTokenTask regTokenTask = PushState.regTask;
        if (regTokenTask != null) {
            regTokenTask.cancel();
        }
        PushState.regTask = null;
        PushState.state = 0;
        BaseApplication baseApplication = BaseApplication.app;
        SharedPreferences.Editor edit = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
        edit.putInt("push_token_state_key", 0);
        edit.apply();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit2 = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
        edit2.putLong("push_token_unreg_time_key", currentTimeMillis);
        edit2.apply();
        String str = PushState.token;
        if (str == null) {
            return false;
        }
        // The unregister request is sent, under task id j, only when z is true. onLoginStateChange
        // passes false and 0, so logout clears state locally only.
        if (z) {
            boolean loaded = DeviceInfo.initialized;
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.KidsSource", "push unReg token: ".concat(str), null);
            // unregister request body: base request, token and status
            ItemDetailMessageBuilder tokenBuilder = TokenMessage.DEFAULT_INSTANCE.toBuilder();
            tokenBuilder.setToken(str);
            tokenBuilder.setStatus(0);
            app.proto.DeviceInfoMessageBuilder baseRequestBuilder = app.proto.DeviceInfo.DEFAULT_INSTANCE.toBuilder();
            baseRequestBuilder.setUin(0);
            baseRequestBuilder.setClientVersion(0);
            app.proto.DeviceInfo baseRequest = baseRequestBuilder.build();
            tokenBuilder.setBaseRequest(baseRequest);
            TokenMessage tokenMessage = tokenBuilder.buildPartial();
            // buildPartial plus this check behaves like build, throwing when a required field is
            // missing.
            if (!tokenMessage.isInitialized()) {
                throw new com.google.protobuf.UninitializedMessageException(tokenMessage);
            }
            AlitaExtensionEntity.ExtensionRequest request = AlitaExtensionEntity.ExtensionRequest.newBuilder()
                    .setBody(tokenMessage.toByteString()).setCmdId(6825).setNetworkPolicy(3).setSessionType(1)
                    .setBaseRequestFieldNumber(1).setUri("/cgi-bin/micromsg-bin/kidswatchunreg").build();
            AlitaInstance.get().getExtensionManager().sendRequest(j, request);
        }
        return true;
    }

    public final void init() {
        if (!FeatureFlags.enabled) {
            return;
        }
        String str = PushState.token;
        int i = PushState.state;
        long j = PushState.regTime;
        long j2 = PushState.unregTime;
        Lazy networkStateMonitor = StartManager.startLazy;
        AlitaDefineEntity.LoginState loginState = BitmapUtil.getLoginHolder().loginState;
        StringBuilder m = TextUtil.withInt(i, "init ", str, " currentState ", " regTime ");
        m.append(j);
        m.append(" unRegTime ");
        m.append(j2);
        m.append(" loginState");
        m.append(loginState);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", m.toString(), null);
        // Registration starts only if Alita is ready, state is 0, the token is non-empty and the
        // login holder reports logged in.
        if (AlitaInstance.ready && PushState.state == 0) {
            if (!(str == null || str.length() == 0)) {
                if (BitmapUtil.getLoginHolder().loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
                    startReg();
                }
            }
        }
        // The bus is joined even when registration does not start, so a later login event can
        // still start it.
        RxRuntime.registerBus(this);
    }

    public final void startReg() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "startReg", null);
        // State becomes 1 in memory only. The saved state key keeps its earlier value until a
        // success or an unregister writes it.
        PushState.state = 1;
        // Cancelling the previous task first leaves a single live task. The new task becomes
        // KidsSource.callback, so register responses reach its onPushRegResponse, which matches
        // them by task id.
        RegTokenTask regTokenTask = PushState.regTask;
        if (regTokenTask != null) {
            regTokenTask.cancel();
        }
        String token = PushState.token;
        // Callers check that the token is non-empty before calling, so a null token fails here.
        AndroidUtils.checkNotNull(token);
        RegTokenTask regTokenTask2 = new RegTokenTask(token, this);
        PushState.regTask = regTokenTask2;
        long createTask = AlitaInstance.get().getTaskManager().createTask();
        regTokenTask2.taskId = Long.valueOf(createTask);
        KidsSource.callback = regTokenTask2;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RegTokenTask", "send", null);
        Long l = regTokenTask2.taskId;
        AndroidUtils.checkNotNull(l);
        long longValue = l.longValue();
        boolean loaded = DeviceInfo.initialized;
        KidsSource.sendPushRegister(longValue, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginStateChange(LoginStateEvent loginStateEvent) {
        AndroidUtils.requireNonNullNamed(loginStateEvent, "event");
        int i = PushState.state;
        AlitaDefineEntity.LoginState loginState = loginStateEvent.state;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager", "onLoginStateChange " + loginState + " " + i, null);
        if (loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
            // On login with state 0 and a token, the retry count restarts at 0 before registering.
            // A login in any other state falls through and matches none of the branches below.
            if (PushState.state == 0) {
                String str = PushState.token;
                if (!(str == null || str.length() == 0)) {
                    PushState.retryCount = 0;
                    startReg();
                }
                return;
            }
        }
        // Expired, logged-out and kicked-out states each unregister only when state is 2, and only
        // locally.
        if (loginState == AlitaDefineEntity.LoginState.kLoginStateExpired) {
            if (PushState.state == 2) {
                unRegisterPush(0L, false);
            }
        } else if (loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedOut) {
            if (PushState.state == 2) {
                unRegisterPush(0L, false);
            }
        } else if (loginState == AlitaDefineEntity.LoginState.kLoginStateKickedOut && PushState.state == 2) {
            unRegisterPush(0L, false);
        }
    }
}
