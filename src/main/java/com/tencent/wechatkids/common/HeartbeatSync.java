/*
 * Receives alarm broadcasts and turns them into at most one heartbeat trigger every three minutes.
 * register picks a single action by device brand and registers this receiver once per process,
 * because the guard flag is static. On an accepted action, onReceive may first subscribe to a
 * Single built from PayCodeFetcher(3). It then throttles using the shared lastHeartbeatTime.
 * Finally it calls triggerHeartbeat on the runtime application, but only when heartbeatCallback is
 * set and AlitaInstance.getIfReady returns a context.
 */
package com.tencent.wechatkids.common;

import app.keepalive.KeepAliveHelper;

import app.support2.MultiProcessPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import androidx.lifecycle.p0_2;

import com.tencent.mars.xlog.Log;

import io.reactivex.Single;

import camera2.AlitaHolder;

import app.util2.AndroidUtils;

import pay.PayCodeFetcher;

import app.chat2.AlitaInstance;

import device.info.DeviceInfo;

import ui.BitmapUtil;

public final class HeartbeatSync extends BroadcastReceiver {
    public static AlitaHolder heartbeatCallback;
    public static boolean receiverRegistered = false;
    /**
     * Elapsed-realtime value of the last accepted heartbeat. The value 0 means none has happened
     * yet, so the first trigger is never throttled.
     */
    public static long lastHeartbeatTime = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        AndroidUtils.checkNotNull(intent);
        final String action = intent.getAction();
        KeepAliveHelper.logWithPrefix("onReceive action = ", action, "MicroMsg.Kids.HeartbeatSync");
        if (action == null) {
            return;
        }

        boolean ok = false;
        // Any of the four alarm actions is accepted, whichever one was registered. Every other
        // action returns with no side effect beyond the log.
        switch (action) {
            case "com.huawei.intent.action.push.alarm":
            case "com.readboy.corepush.HEART_ALARM":
            case "com.tencent.qqlite.system.ACTION_WAKEUP_ALARM":
            case "com.tencent.wechatkids.HEARTBEAT_BROADCAST":
                ok = true;
                break;
            default:
                // ignore
                break;
        }
        if (!ok) {
            return;
        }

        // Runs only when AlitaInstance is not ready and the stored login flag is true. It comes
        // before the throttle, so it can run on every accepted broadcast, even a throttled one.
        if (!AlitaInstance.ready && MultiProcessPrefs.getInstance(1, "user").getBoolean("acc_login_key", false)) {
            if (AlitaHolder.instance == null) {
                AndroidUtils.throwNotInitialized("instance");
                throw null;
            }
            BitmapUtil.subscribe(BitmapUtil.wrap(Single.create(new PayCodeFetcher(3))), p0_2.A, p0_2.B);
        }

        // Dedup heartbeat trigger within a short interval.
        final long nowElapsed = SystemClock.elapsedRealtime();
        // Example: last 1,000,000 ms and now 1,150,000 ms gives 150,000 < 180,000, so the call is
        // ignored and the timestamp is not updated. At 1,180,000 ms it proceeds.
        if (lastHeartbeatTime != 0 && nowElapsed - lastHeartbeatTime < 3 * 60 * 1000) {
            Log.f("MicroMsg.Kids.HeartbeatSync", "tryHeartbeat ignore...", null);
            return;
        }
        // The timestamp is recorded before heartbeatCallback is checked, so a new window starts
        // even when no heartbeat fires.
        lastHeartbeatTime = nowElapsed;

        Log.f("MicroMsg.Kids.HeartbeatSync", "onHeartbeat begin", null);
        if (heartbeatCallback != null) {
            Log.f("MicroMsg.Kids.WxApplication", "onHeartbeat", null);
            com.tencent.wechat.alita.interfaces.Context appContext = AlitaInstance.getIfReady();
            if (appContext != null) {
                com.tencent.wechat.alita.interfaces.Application app = appContext.getApplication();
                if (app != null) {
                    app.triggerHeartbeat();
                }
            }
        }
        Log.f("MicroMsg.Kids.HeartbeatSync", "onHeartbeat end", null);
    }

    public final void register(Context context) {
        // The flag is static, so a second instance also skips registration.
        if (receiverRegistered) return;
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            String action = "com.tencent.wechatkids.HEARTBEAT_BROADCAST";
            // The brand checks choose exactly one action. The app's own heartbeat action is used
            // when no brand matches.
            if (DeviceInfo.isBrand("ReadBoy")) {
                action = "com.readboy.corepush.HEART_ALARM";
            } else if (DeviceInfo.isXiaoxun()) {
                action = "com.tencent.qqlite.system.ACTION_WAKEUP_ALARM";
            } else if (DeviceInfo.isBrand("HUAWEI") || DeviceInfo.isBrand("honor")) {
                action = "com.huawei.intent.action.push.alarm";
            }
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }
        // This is set even when context is null, so a later call with a valid context registers
        // nothing.
        receiverRegistered = true;
    }
}
