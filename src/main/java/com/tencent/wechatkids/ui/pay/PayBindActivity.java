/*
 * Shows a screen that starts a payment-code binding session through the Alita instance's
 * WxcodepayManager and shows how it progresses. initViews looks up the views, calls startBind and
 * sets isBinding. Results then arrive as WxcodepayBindingEvent objects, delivered on the main
 * thread to onBindStateChange. That method draws the QR code from getBindingCode once the code is
 * ready and switches between the QR and tip containers as the binding state changes. bindingState
 * holds the last state applied, so repeated states are ignored, and onDestroy calls stopBind,
 * which isBinding limits to one stop per start.
 */
package com.tencent.wechatkids.ui.pay;

import app.notify.BindingStateMap;

import app.notify.ViewClickDispatcher;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.chat2.AlitaInstance;

import app.keepalive.KeepAliveHelper;

import app.support.AppUtils;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import app.network.DensityUtils;

import app.media3.ToastUtil;

import task.scheduler.AbstractObservable;

import device.info.DeviceInfo;

import event.model.WxcodepayBindingEvent;

import ui.BitmapUtil;

import config.AppConfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.interfaces.WxcodepayManager;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;

/**
 * 付款码绑定页面
 */
public final class PayBindActivity extends BaseActivity {

    /**
     * Error code that means success in binding events, and also the argument passed to startBind.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * True from startBind in initViews until the first stopBind, so a second call to stopBind does
     * nothing.
     */
    public boolean isBinding;

    /**
     * Value handed to the base class through getKeepAwakeTimeout; BaseActivity decides how it is
     * applied.
     */
    public final long keepAwakeTimeout = 300000L;

    @Override
    public final long getKeepAwakeTimeout() {
        return keepAwakeTimeout;
    }

    @Override
    public final int getLayoutId() {
        return 2131558529;
    }

    /**
     * Last binding state applied to the views, null until the first state event. onBindStateChange
     * compares against it to skip repeated states, and onDestroy checks it for kBindingStateOk.
     */
    public AlitaWxcodepayEntity.WxcodepayBindingState bindingState;


    /**
     * Looks up each view, starts binding before any listener is set, then wires the start, finish
     * and back clicks through ViewClickDispatcher codes 2, 3 and 4. Each listener assignment
     * checks its field, so a missing view fails with that field's name.
     */
    @Override
    public final void initViews() {
        Button button;
        View findViewById = findViewById(R.id.pay_bind_iv_back);
        AndroidUtils.checkNotNullMessage(findViewById, "findViewById(R.id.pay_bind_iv_back)");
        this.ivBack = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.pay_bind_iv_icon);
        AndroidUtils.checkNotNullMessage(findViewById2, "findViewById(R.id.pay_bind_iv_icon)");
        this.ivIcon = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.pay_bind_rl_start);
        AndroidUtils.checkNotNullMessage(findViewById3, "findViewById(R.id.pay_bind_rl_start)");
        this.rlStart = findViewById3;
        View findViewById4 = findViewById(R.id.pay_bind_btn_start);
        AndroidUtils.checkNotNullMessage(findViewById4, "findViewById(R.id.pay_bind_btn_start)");
        this.btnStart = (Button) findViewById4;
        View findViewById5 = findViewById(R.id.pay_bind_ll_qr);
        AndroidUtils.checkNotNullMessage(findViewById5, "findViewById(R.id.pay_bind_ll_qr)");
        this.containerQR = findViewById5;
        View findViewById6 = findViewById(R.id.my_qrcode_iv_image);
        AndroidUtils.checkNotNullMessage(findViewById6, "findViewById(R.id.my_qrcode_iv_image)");
        this.ivQR = (ImageView) findViewById6;
        // Resizes the view with the raw id to the device screen size, passing dropHeight from the
        // same screen info.
        DensityUtils.applyScreenSize(findViewById(2131362245), DeviceInfo.screenInfo.toSize(), DeviceInfo.screenInfo.dropHeight);
        View findViewById7 = findViewById(R.id.pay_bind_tv_tip);
        AndroidUtils.checkNotNullMessage(findViewById7, "findViewById(R.id.pay_bind_tv_tip)");
        this.tvTip = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.pay_bind_cl_tip);
        AndroidUtils.checkNotNullMessage(findViewById8, "findViewById(R.id.pay_bind_cl_tip)");
        this.containerTip = findViewById8;
        View findViewById9 = findViewById(R.id.pay_bind_btn_finish);
        AndroidUtils.checkNotNullMessage(findViewById9, "findViewById(R.id.pay_bind_btn_finish)");
        this.btnFinish = (Button) findViewById9;

        Log.f("MicroMsg.Kids.PayBindActivity", "startBind", null);
        // Binding starts as soon as the views exist; the binding code itself arrives later through
        // onBindStateChange with status 2.
        AlitaInstance.get().getWxcodepayManager().startBind(DEFAULT_CODE);
        this.isBinding = true;

        button = this.btnStart;
        if (button != null) {
            // Code 2 is the start handler until the binding code is ready; onBindStateChange
            // replaces it with code 0 after the QR image is drawn.
            button.setOnClickListener(new ViewClickDispatcher(this, 2, 1));
            Button button2 = this.btnFinish;
            if (button2 != null) {
                button2.setOnClickListener(new ViewClickDispatcher(this, 3, 1));
                ImageView imageView = this.ivBack;
                if (imageView != null) {
                    imageView.setOnClickListener(new ViewClickDispatcher(PayBindActivity.this, 4, 1));
                    boolean statEnabled = AppConfig.enabled;
                    AppUtils.reportStat(23483, "102,,26 ", "tip exp");
                    return;
                }
                AndroidUtils.throwNotInitialized("payBindBack");
                throw null;
            }
            AndroidUtils.throwNotInitialized("btnFinish");
            throw null;
        }
        AndroidUtils.throwNotInitialized("btnStart");
        throw null;
    }

    /**
     * Stops the session only if one is running, clearing isBinding first. It uses getIfReady
     * instead of get, so a null instance or manager just skips the stop call, and the log line is
     * still written.
     */
    public final void stopBind() {
        WxcodepayManager wxcodepayManager;
        if (this.isBinding) {
            this.isBinding = false;
            Context alitaInstanceIfReady = AlitaInstance.getIfReady();
            if (!(alitaInstanceIfReady == null || (wxcodepayManager = alitaInstanceIfReady.getWxcodepayManager()) == null)) {
                wxcodepayManager.stopBind();
            }
            Log.f("MicroMsg.Kids.PayBindActivity", "stopBind", null);
        }
    }

    /**
     * Receives binding events on the main thread, so it changes views directly. status selects the
     * kind of event: 2 delivers the binding code, 3 reports a bind result and 1 carries a new
     * binding state; other values are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBindStateChange(WxcodepayBindingEvent wxcodepayBindingEvent) {
        AndroidUtils.requireNonNullNamed(wxcodepayBindingEvent, "event");
        StringBuilder sb = new StringBuilder();
        sb.append("onBindStateChange ");
        sb.append(wxcodepayBindingEvent.bindingState);
        sb.append(" err_code ");
        sb.append(wxcodepayBindingEvent.errorCode);
        sb.append(" err_msg ");
        sb.append(wxcodepayBindingEvent.errMsg);
        sb.append(" type ");
        sb.append(wxcodepayBindingEvent.status);
        Log.f("MicroMsg.Kids.PayBindActivity", sb.toString(), null);
        int i = wxcodepayBindingEvent.status;
        if (i == 2) {
            // Success: log the code, size the QR bitmap and draw it into ivQR.
            if (wxcodepayBindingEvent.errorCode == DEFAULT_CODE) {
                KeepAliveHelper.logWithPrefix("code  ", AlitaInstance.get().getWxcodepayManager().getBindingCode(), "MicroMsg.Kids.PayBindActivity");
                BaseApplication baseApplication = BaseApplication.app;
                // Side of the square QR bitmap in pixels, starting from 112 dp on this device.
                int c = DensityUtils.dp2px(RxRuntime.getAppContext(), 112.0f);
                // 二维码尺寸向上取 41 的整数倍
                if (c % 41 != 0) {
                    // For example, if dp2px returns 224, then 224 % 41 is 19, so c becomes (5 + 1)
                    // * 41 = 246; a value already divisible by 41, such as 246, stays as it is.
                    c = (((c / 41) + 1) * 41);
                }
                Log.f("MicroMsg.Kids.PayBindActivity", "code size " + c, null);
                String bindingCode = AlitaInstance.get().getWxcodepayManager().getBindingCode();
                ImageView imageView = this.ivQR;
                if (imageView != null) {
                    AndroidUtils.checkNotNullMessage(bindingCode, "bindUrl");
                    imageView.setImageBitmap(AbstractObservable.createQrBitmap(c, c, 6, bindingCode));
                    // This stat is sent only when the start panel is already hidden.
                    if (this.rlStart.getVisibility() == View.GONE) {
                        boolean statEnabled = AppConfig.enabled;
                        AppUtils.reportStat(23483, "104,,26 ", "enter click");
                    }
                    Button button = this.btnStart;
                    if (button != null) {
                        // Swaps the start button's handler from code 2 (set in initViews) to code
                        // 0 now that a code is shown.
                        button.setOnClickListener(new ViewClickDispatcher(this, 0, 1));
                    } else {
                        AndroidUtils.throwNotInitialized("btnStart");
                        throw null;
                    }
                } else {
                    AndroidUtils.throwNotInitialized("ivQR");
                    throw null;
                }
            } else if (wxcodepayBindingEvent.errorCode != 404 || !AndroidUtils.objectsEqual(wxcodepayBindingEvent.errMsg, "cancel")) {
                // Any failure other than error 404 with message "cancel" shows a toast, reports
                // the error code and closes the screen; the cancel case is ignored and the screen
                // stays open.
                ToastUtil.makeText(this, "无法加载二维码").show();
                int i2 = wxcodepayBindingEvent.errorCode;
                boolean statEnabled = AppConfig.enabled;
                AppUtils.reportStat(23483, "104," + i2 + ",26 ", "enter click");
                finish();
            }
        } else if (i == 3) {
            int i3 = wxcodepayBindingEvent.errorCode;
            // Only failures give feedback; a zero error code shows nothing here.
            if (i3 != DEFAULT_CODE) {
                ToastUtil.makeText(this, "无法绑定，请重试").show();
            }
        } else if (i == 1) {
            int i4 = wxcodepayBindingEvent.errorCode;
            AlitaWxcodepayEntity.WxcodepayBindingState wxcodepayBindingState2 = wxcodepayBindingEvent.bindingState;
            if (wxcodepayBindingState2 != null) {
                // Abort is reported only on the change into it, not when the same state repeats.
                if (wxcodepayBindingState2 == AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateAbort && wxcodepayBindingState2 != this.bindingState) {
                    boolean statEnabled = AppConfig.enabled;
                    AppUtils.reportStat(23483, "113," + i4 + ",26 ", "bind abort");
                }
                Log.f("MicroMsg.Kids.PayBindActivity", "WxcodepayBindingState " + wxcodepayBindingState2, null);
                // Repeated states leave the views untouched.
                if (wxcodepayBindingState2 != this.bindingState) {
                    this.bindingState = wxcodepayBindingState2;
                    // Maps the enum ordinal through the BindingStateMap table. Mapped values 2 to
                    // 6 each pick a layout, with 3 and 4 sharing one. Any other value leaves the
                    // views as they were, though bindingState has already been updated.
                    int i5 = BindingStateMap.$EnumSwitchMapping$0[wxcodepayBindingState2.ordinal()];
                    if (i5 == 2) {
                        this.containerQR.setVisibility(View.VISIBLE);
                        this.containerTip.setVisibility(View.GONE);
                    } else if (i5 == 3 || i5 == 4) {
                        this.containerTip.setVisibility(View.VISIBLE);
                        this.containerQR.setVisibility(View.GONE);
                        // Both mapped states show the same tip with no finish button.
                        this.btnFinish.setVisibility(View.GONE);
                        ImageView imageView2 = this.ivIcon;
                        if (imageView2 != null) {
                            imageView2.setImageResource(2131230923);
                            this.tvTip.setText(getString(2131755167));
                            return;
                        }
                        AndroidUtils.throwNotInitialized("ivIcon");
                        throw null;
                    } else if (i5 == 5) {
                        this.containerTip.setVisibility(View.VISIBLE);
                        this.containerQR.setVisibility(View.GONE);
                        ImageView imageView3 = this.ivIcon;
                        if (imageView3 != null) {
                            imageView3.setImageResource(2131230922);
                            this.tvTip.setText(getString(2131755164));
                            this.btnFinish.setVisibility(View.VISIBLE);
                            this.btnFinish.setText(2131755099);
                            Button button2 = this.btnFinish;
                            if (button2 != null) {
                                // In this state the finish button gets dispatcher code 1 through
                                // BitmapUtil.setOnClick instead of the code 3 listener from
                                // initViews.
                                BitmapUtil.setOnClick(button2, new ViewClickDispatcher(this, 1, 1));
                                return;
                            }
                            AndroidUtils.throwNotInitialized("btnFinish");
                            throw null;
                        }
                        AndroidUtils.throwNotInitialized("ivIcon");
                        throw null;
                    } else if (i5 == 6) {
                        this.containerTip.setVisibility(View.VISIBLE);
                        this.containerQR.setVisibility(View.GONE);
                        ImageView imageView4 = this.ivIcon;
                        if (imageView4 != null) {
                            imageView4.setImageResource(2131230921);
                            this.tvTip.setText(getString(2131755162));
                            // Keeps the finish listener set earlier; only its text and visibility
                            // change.
                            this.btnFinish.setText(2131755101);
                            Button button3 = this.btnFinish;
                            if (button3 != null) {
                                button3.setVisibility(View.VISIBLE);
                            } else {
                                AndroidUtils.throwNotInitialized("btnFinish");
                                throw null;
                            }
                        } else {
                            AndroidUtils.throwNotInitialized("ivIcon");
                            throw null;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Stops binding after the base teardown. A session that never reached kBindingStateOk,
        // including one that never received any state, is reported as stopped.
        super.onDestroy();
        stopBind();
        if (this.bindingState != AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk) {
            boolean statEnabled = AppConfig.enabled;
            AppUtils.reportStat(23483, "112,,26 ", "stop bind");
        }
    }

    public ImageView ivBack;
    public ImageView ivIcon;
    public Button btnStart;
    public Button btnFinish;
    public ImageView ivQR;
    public View rlStart;
    public View containerQR;
    public View containerTip;
    public TextView tvTip;
}
