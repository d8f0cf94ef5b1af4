/*
 * Shows the ilink setup status. When any ilink device field is missing, it reads the
 * "ilink_support" global setting. If the value is 1, it broadcasts the init action and shows the
 * initializing text with the quit button hidden; otherwise it shows a scrolling tip and the quit
 * button. Both of those branches start a 3-second polling subscription that is delivered on the
 * main thread, and onDestroy disposes it. When all device fields are present, a different tip is
 * shown and no polling starts.
 */
package com.tencent.wechatkids.ui.warn;

import app.ui.actions.ViewClickListener;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.r0_2;

import app.rx.RxRuntime;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import io.reactivex.disposables.Disposable;

import ilink.IlinkManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import ui.BitmapUtil;


public final class WarnIlinkActivity extends BaseActivity {

    public static final int noValue = 0;
    public TextView tvInit;
    public TextView tvTips;
    public View flTips;
    public Disposable ilinkDisposable;
    public int pendingCount = 0;
    public View btnQuit;
    /**
     * Holds the outcome of the settings check; it is only assigned on the incomplete-info path.
     */
    public boolean supportsIlink;

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558463;
    }

    @Override
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        tvInit = findViewById(R.id.warn_ilink_tv_init);
        tvTips = findViewById(R.id.warm_ilink_tv_tips);
        flTips = findViewById(R.id.warm_ilink_fl_tips);
        btnQuit = findViewById(R.id.warm_ilink_btn_quit);

        // Lets long tip text scroll inside the view; the branches below also keep the scrollbar
        // from fading.
        tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());

        // ilink 设备信息不完整时, 检查系统是否支持 ilink
        if (IlinkManager.productId == 0 || IlinkManager.keyVersion == 0
                || TextUtils.isEmpty(IlinkManager.deviceSn) || TextUtils.isEmpty(IlinkManager.deviceSignature)) {
            // Any failure counts as unsupported; Settings.Global.getInt without a default throws
            // SettingNotFoundException when the key is absent.
            boolean supported;
            try {
                ContentResolver contentResolver = RxRuntime.getAppContext().getContentResolver();
                if (contentResolver == null) {
                    Log.f("MicroMsg.Kids.IlinkManager", "init ilink resolver == null", null);
                    supported = false;
                } else {
                    // Only the exact value 1 means supported; 0, 2 and any other value fall to the
                    // tip branch.
                    supported = Settings.Global.getInt(contentResolver, "ilink_support") == 1;
                }
            } catch (Throwable e) {
                Log.j("MicroMsg.Kids.IlinkManager", "checkSupportIlink fail", null);
                supported = false;
            }
            supportsIlink = supported;
            if (supportsIlink) {
                // 通知初始化 ilink
                sendBroadcast(new Intent("com.tencent.wechatkids.ACTION_INIT_ILINK"));
                tvInit.setVisibility(View.VISIBLE);
                flTips.setVisibility(View.GONE);
                // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift
                // if it is shown later.
                btnQuit.setVisibility(View.INVISIBLE);
            } else {
                tvTips.setText(2131755132);
                tvTips.setScrollbarFadingEnabled(false);
                flTips.setVisibility(View.VISIBLE);
                btnQuit.setVisibility(View.VISIBLE);
                tvInit.setVisibility(View.GONE);
            }
            // Polling starts whether or not ilink is supported.
            startIlinkCheck();
        } else {
            // With complete device info there is no settings check and no polling, and the quit
            // button keeps the visibility it has in the layout.
            flTips.setVisibility(View.VISIBLE);
            tvTips.setText(2131755129);
            tvTips.setScrollbarFadingEnabled(false);
        }
        btnQuit.setOnClickListener(new ViewClickListener(14, this));
    }

    /**
     * Builds an RxJava interval on the computation scheduler with an initial delay and a period of
     * max(0, 3) = 3 seconds. The first tick therefore arrives 3 seconds after the call, not at
     * once. The subscription is stored in ilinkDisposable so that onDestroy can end it.
     */
    public final void startIlinkCheck() {
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // 每 3 秒轮询一次
        // Each tick updates the screen, so it is delivered on the main thread.
        Observable<Long> ticks = Observable.interval(Math.max(0L, 3L), Math.max(0L, 3L), unit, scheduler)
                .observeOn(BitmapUtil.mainThread());
        // Each tick value is passed to this r0_2 instance, which is built with code 19 and this
        // activity.
        r0_2 onTick = new r0_2(19, this);
        // ON_ERROR_MISSING sends any stream error to RxJava's global error handler, wrapped as
        // OnErrorNotImplementedException.
        ilinkDisposable = ticks.subscribe(onTick::invoke, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is still null when the complete-info path skipped polling, so a null check is
        // needed.
        if (ilinkDisposable != null) {
            ilinkDisposable.dispose();
        }
        // Clearing the field means a later onDestroy pass sees no live subscription.
        ilinkDisposable = null;
    }
}
