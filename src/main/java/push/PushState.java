/*
 * Holds the process-wide push registration fields. When the class initializes, they are loaded
 * from the "user" preferences if FeatureFlags.enabled is set, and left null or 0 otherwise. token,
 * regTime and unregTime are final, so values later saved by PushManager and RegTokenTask are seen
 * only after a restart. state, retryCount and regTask are changed in place by those classes and by
 * RegRetryContinuation.
 */
package push;

import android.content.Context;

import com.tencent.mars.comm.WakerLock;
import com.tencent.wechatkids.application.BaseApplication;

import app.rx.RxRuntime;

import config.FeatureFlags;

import text.TextUtil;

public abstract class PushState {
    /**
     * The single PushManager instance, created when this class initializes.
     */
    public static final PushManager INSTANCE = new PushManager();
    public static final String token;
    // 0: not registered, 1: registering, 2: registered
    public static int state;
    public static final long regTime;
    public static final long unregTime;
    public static int retryCount;
    public static RegTokenTask regTask;
    public static final WakerLock wakerLock;

    static {
        String str;
        if (FeatureFlags.enabled) {
            BaseApplication baseApplication = BaseApplication.app;
            Context appContext = RxRuntime.getAppContext();
            str = appContext.getSharedPreferences("user", 0).getString("push_token_key", null);
        } else {
            str = null;
        }
        token = str;
        long j = 0;
        if (FeatureFlags.enabled) {
            BaseApplication baseApplication2 = BaseApplication.app;
            Context appContext2 = RxRuntime.getAppContext();
            // When the flag is off, state keeps its default of 0.
            state = appContext2.getSharedPreferences("user", 0).getInt("push_token_state_key", 0);
        }
        regTime = FeatureFlags.enabled ? RxRuntime.getAppContext().getSharedPreferences("user", 0).getLong("push_token_reg_time_key", 0) : 0;
        if (FeatureFlags.enabled) {
            BaseApplication baseApplication3 = BaseApplication.app;
            Context appContext3 = RxRuntime.getAppContext();
            j = appContext3.getSharedPreferences("user", 0).getLong("push_token_unreg_time_key", 0);
        }
        unregTime = j;
        BaseApplication baseApplication4 = BaseApplication.app;
        // The wake lock is created whether or not the feature flag is set.
        wakerLock = new WakerLock(RxRuntime.getAppContext(), "VoipLock");
        String str2 = token;
        int i = state;
        long j2 = regTime;
        long j3 = unregTime;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PushManager",
                TextUtil.withInt(i, "init token ", str2, " state ", " regTime ").append(j2).append(" unRegTime ")
                .append(j3).toString(), null);
    }
}
