/*
 * Warns about a network change and stays open only while NetworkStatus reports netType 2. It
 * closes at init, and on either EventBus event, once that no longer holds; an IntBox value of 3
 * also closes it. The confirm and quit buttons share ViewClickDispatcher kind 4 and differ by
 * codes 0 and 1. On destroy, if the device calls for killing on exit and isAlarmActive is set, it
 * tears down Rx, the lifecycle observer and the Alita context, then kills the process. This class
 * only reads and clears isAlarmActive.
 */
package com.tencent.wechatkids.ui.warn;

import app.chat2.AlitaInstance;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.R;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechatkids.application.ApplicationCallback;
import com.tencent.wechatkids.ui.component.BaseActivity;

import com.tencent.wechatkids.common.perf.NetworkStatus;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

import app.notify.ViewClickDispatcher;

import app.network.DensityUtils;

import org.greenrobot.eventbus.Subscribe;

import app.device.IntBox;
import app.device.NetworkTypeEvent;

import app.login.ActivityUtils;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络变化提醒
 */
public final class WarnNetworkActivity extends BaseActivity {

    public static final int noValue = 0;
    public boolean isAlarmActive;
    public TextView tipsView;
    public View confirmButton;
    public View quitButton;

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558444;
    }

    @Override
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        tipsView = findViewById(R.id.net_alarm_tv_tips);
        confirmButton = findViewById(R.id.net_alarm_btn_confirm);
        quitButton = findViewById(R.id.net_alarm_btn_quit);

        ScreenInfo screenInfo = DeviceInfo.screenInfo;
        // Adjusts the tips view from the screen size and ScreenInfo.dropHeight.
        DensityUtils.applyInsets(tipsView, screenInfo.toSize(), screenInfo.dropHeight);
        // From API 27 the shared warn style is applied; older versions set FLAG_TURN_SCREEN_ON on
        // the window directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityUtils.applyWarnStyle(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        Log.f("MicroMsg.Kids.WarnNetworkActivity", "init", null);
        // finish() does not stop initViews, so the listeners below are still attached before the
        // activity closes. For example, netType 2 keeps the screen open and any other value closes
        // it.
        if (((NetworkStatus) NetworkStatus.statusType.getValue()).netType != 2) {
            finish();
        }

        confirmButton.setOnClickListener(new ViewClickDispatcher(this, 0, 4));

        quitButton.setOnClickListener(new ViewClickDispatcher(this, 1, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The teardown runs only when both shouldKillOnExit and isAlarmActive are true; otherwise
        // destroy goes no further.
        if (DeviceInfo.shouldKillOnExit()) {
            Log.f("MicroMsg.Kids.WarnNetworkActivity",
                    "onDestroy " + isAlarmActive, null);
            if (isAlarmActive) {
                // The flag is cleared first, then the shutdowns run in order, and killProcess
                // comes last because nothing runs after it.
                isAlarmActive = false;
                // 停止 Rx 线程池
                // Computation, io, new-thread and single pools and the purge thread.
                Schedulers.shutdown();
                // The application callback may never have been created, so it is only removed from
                // the process lifecycle when it exists.
                if (ApplicationCallback.instance != null) {
                    Lifecycle registry = ProcessLifecycleOwner.get().getLifecycle();
                    ApplicationCallback callback = ApplicationCallback.instance;
                    registry.removeObserver(callback);
                }
                Context context = AlitaInstance.context;
                if (context != null) {
                    context.unInit();
                }
                Log.f("MicroMsg.Kids.WarnNetworkActivity", "alita stop", null);
                // This ends the process immediately, so the statement after this block never runs
                // on this path.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        NetworkStatus.statusType.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetworkChangeEvent(final IntBox event) {
        int value = event.value;
        Log.f("MicroMsg.Kids.WarnNetworkActivity",
                "onNetworkChangeEvent: " + value, null);
        if (value != 3 && ((NetworkStatus) NetworkStatus.statusType.getValue()).netType == 2) {
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetworkTypeEvent(final NetworkTypeEvent event) {
        Log.f("MicroMsg.Kids.WarnNetworkActivity",
                "onNetworkTypeEvent: " + event.type, null);
        if (((NetworkStatus) NetworkStatus.statusType.getValue()).netType != 2) {
            finish();
        }
    }
}
