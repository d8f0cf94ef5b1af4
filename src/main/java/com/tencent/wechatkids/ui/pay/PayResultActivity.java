/*
 * Shows the outcome of a payment from three values: a WxcodepayPayState, a message and a fee.
 * parseIntent reads them from the launching or new Intent, and updateResultView picks the success
 * or failure layout from the state and fills it. The save and restore overrides carry the same
 * three keys across recreation. initViews parses before looking up views and refreshes them last,
 * and onNewIntent repeats the parse-then-refresh pair, so a reused instance shows the newest
 * result.
 */
package com.tencent.wechatkids.ui.pay;

import app.notify.PayStateMap;

import app.notify.ViewClickDispatcher;

import device.info.DeviceInfo;

import app.network.DensityUtils;

import app.util2.AndroidUtils;

import app.support.AppUtils;

import config.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import java.math.BigDecimal;

/**
 * 支付成功或失败页面
 */
public final class PayResultActivity extends BaseActivity {

    /**
     * Fallback for missing state and fee extras, and the number saved when payState is null.
     */
    public static final int DEFAULT_STATE = 0;

    public Button btnFinishOk;

    public Button btnFinishErr;

    public ImageView ivResult;

    public View rlFailed;

    public View clSuccess;

    public TextView tvFee;

    public TextView tvErr;

    /**
     * Null until a known state is parsed or restored; while it is null, updateResultView changes
     * nothing.
     */
    public AlitaWxcodepayEntity.WxcodepayPayState payState;

    /**
     * Failure text shown in tvErr and included in the failure stat; null when the extra is absent.
     */
    public String payMsg;

    /**
     * Amount as an integer, which updateResultView divides by 100 for display.
     */
    public int payFee;

    @Override
    public final int getLayoutId() {
        return 2131558446;
    }

    /**
     * Views are looked up only after parseIntent, so the first updateResultView call already has
     * the state. The finish buttons use dispatcher codes 0 and 1 with kind 2.
     */
    @Override
    public final void initViews() {
        parseIntent(getIntent());
        View findViewById = findViewById(R.id.pay_result_icon);
        AndroidUtils.checkNotNullMessage(findViewById, "findViewById(R.id.pay_result_icon)");
        this.ivResult = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.pay_result_rl_failed);
        AndroidUtils.checkNotNullMessage(findViewById2, "findViewById(R.id.pay_result_rl_failed)");
        this.rlFailed = findViewById2;
        View findViewById3 = findViewById(R.id.pay_result_cl_success);
        AndroidUtils.checkNotNullMessage(findViewById3, "findViewById(R.id.pay_result_cl_success)");
        this.clSuccess = findViewById3;
        View findViewById4 = findViewById(R.id.pay_result_tv_amount);
        AndroidUtils.checkNotNullMessage(findViewById4, "findViewById(R.id.pay_result_tv_amount)");
        this.tvFee = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.pay_result_tv_failed);
        AndroidUtils.checkNotNullMessage(findViewById5, "findViewById(R.id.pay_result_tv_failed)");
        this.tvErr = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.pay_result_btn_finish_ok);
        AndroidUtils.checkNotNullMessage(findViewById6, "findViewById(R.id.pay_result_btn_finish_ok)");
        this.btnFinishOk = (Button) findViewById6;
        View findViewById7 = findViewById(R.id.pay_result_btn_finish_err);
        AndroidUtils.checkNotNullMessage(findViewById7, "findViewById(R.id.pay_result_btn_finish_err)");
        this.btnFinishErr = (Button) findViewById7;
        Button button = this.btnFinishOk;
        if (button != null) {
            button.setOnClickListener(new ViewClickDispatcher(this, 0, 2));
            Button button2 = this.btnFinishErr;
            if (button2 != null) {
                button2.setOnClickListener(new ViewClickDispatcher(PayResultActivity.this, 1, 2));
                TextView textView = this.tvErr;
                if (textView != null) {
                    // Fits the failure text view to the screen size before the result is drawn.
                    DensityUtils.applyScreenSize(textView, DeviceInfo.screenInfo.toSize(), DeviceInfo.screenInfo.dropHeight);
                    updateResultView();
                    return;
                }
                AndroidUtils.throwNotInitialized("tvErr");
                throw null;
            }
            AndroidUtils.throwNotInitialized("btnFinishErr");
            throw null;
        }
        AndroidUtils.throwNotInitialized("btnFinishOk");
        throw null;
    }

    /**
     * A null Intent changes nothing. The three fields are replaced together only when the state
     * number maps to a known enum value; forNumber returns null for an unknown number, and then
     * the previous values stay.
     */
    public final void parseIntent(Intent intent) {
        if (intent != null) {
            AlitaWxcodepayEntity.WxcodepayPayState forNumber = AlitaWxcodepayEntity.WxcodepayPayState.forNumber(intent.getIntExtra("extra_pay_state", DEFAULT_STATE));
            String stringExtra = intent.getStringExtra("extra_pay_msg");
            int intExtra = intent.getIntExtra("extra_pay_fee", DEFAULT_STATE);
            Log.f("MicroMsg.Kids.PayResultActivity", "state " + forNumber + " msg " + stringExtra + " fee " + intExtra, null);
            if (forNumber != null) {
                this.payState = forNumber;
                this.payMsg = stringExtra;
                this.payFee = intExtra;
            }
        }
    }

    public final void updateResultView() {
        View view2;
        View view3;
        AlitaWxcodepayEntity.WxcodepayPayState wxcodepayPayState = this.payState;
        // -1 marks a null state and matches no branch below, just like any mapped value other than
        // 1, 2 or 3.
        int i = wxcodepayPayState == null ? -1 : PayStateMap.$EnumSwitchMapping$0[wxcodepayPayState.ordinal()];
        if (i == 1) {
            View view4 = this.clSuccess;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
                View view5 = this.rlFailed;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                    ImageView imageView = this.ivResult;
                    if (imageView != null) {
                        imageView.setImageResource(2131230922);
                        TextView textView = this.tvFee;
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                            // For example, payFee 1234 shows ¥12.34, 1250 shows ¥12.5 and 100
                            // shows ¥1. BigDecimal division by 100 is exact and adds no trailing
                            // zeros.
                            textView.setText("¥" + BigDecimal.valueOf((long) this.payFee).divide(new BigDecimal(100)).toString());
                            boolean statEnabled = AppConfig.enabled;
                            AppUtils.reportStat(23483, "5,,26 ", "suc exp");
                            return;
                        }
                        AndroidUtils.throwNotInitialized("tvFee");
                        throw null;
                    }
                    AndroidUtils.throwNotInitialized("ivResult");
                    throw null;
                }
                AndroidUtils.throwNotInitialized("rlFailed");
                throw null;
            }
            AndroidUtils.throwNotInitialized("clSuccess");
            throw null;
        } else if (i != 2) {
            // Mapped value 3 reuses the success layout but puts a fixed string in tvFee instead of
            // an amount, leaves its visibility as it was and sends no stat.
            if (i == 3) {
                view3 = this.clSuccess;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    View view6 = this.rlFailed;
                    if (view6 != null) {
                        view6.setVisibility(View.GONE);
                        ImageView imageView2 = this.ivResult;
                        if (imageView2 != null) {
                            imageView2.setImageResource(2131230922);
                            TextView textView2 = this.tvFee;
                            if (textView2 != null) {
                                textView2.setText(getString(2131755171));
                                return;
                            }
                            AndroidUtils.throwNotInitialized("tvFee");
                            throw null;
                        }
                        AndroidUtils.throwNotInitialized("ivResult");
                        throw null;
                    }
                    AndroidUtils.throwNotInitialized("rlFailed");
                    throw null;
                }
                AndroidUtils.throwNotInitialized("clSuccess");
                throw null;
            }
        } else {
            // Mapped value 2 is the failure layout; payMsg is shown as given and appended
            // unchanged to the stat key.
            view2 = this.clSuccess;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                View view7 = this.rlFailed;
                if (view7 != null) {
                    view7.setVisibility(View.VISIBLE);
                    ImageView imageView3 = this.ivResult;
                    if (imageView3 != null) {
                        imageView3.setImageResource(2131230921);
                        View view8 = this.tvErr;
                        if (view8 != null) {
                            view8.setVisibility(View.VISIBLE);
                            TextView textView3 = this.tvErr;
                            if (textView3 != null) {
                                textView3.setText(this.payMsg);
                                boolean statEnabled = AppConfig.enabled;
                                AppUtils.reportStat(23483, "6," + this.payMsg + ",26 ", "pay failed");
                                return;
                            }
                            AndroidUtils.throwNotInitialized("tvErr");
                            throw null;
                        }
                        AndroidUtils.throwNotInitialized("tvErr");
                        throw null;
                    }
                    AndroidUtils.throwNotInitialized("ivResult");
                    throw null;
                }
                AndroidUtils.throwNotInitialized("rlFailed");
                throw null;
            }
            AndroidUtils.throwNotInitialized("clSuccess");
            throw null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Re-parses and then refreshes, so an unknown state in the new Intent keeps the previous
        // result on screen.
        super.onNewIntent(intent);
        parseIntent(intent);
        updateResultView();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        AndroidUtils.requireNonNullNamed(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        AlitaWxcodepayEntity.WxcodepayPayState wxcodepayPayState = this.payState;
        // The default is the current payState's number, so a bundle without the key keeps the
        // present state. As in parseIntent, an unknown number leaves all three fields unchanged.
        AlitaWxcodepayEntity.WxcodepayPayState forNumber = AlitaWxcodepayEntity.WxcodepayPayState.forNumber(bundle.getInt("extra_pay_state", wxcodepayPayState != null ? wxcodepayPayState.getNumber() : DEFAULT_STATE));
        if (forNumber != null) {
            this.payState = forNumber;
            this.payMsg = bundle.getString("extra_pay_msg", null);
            this.payFee = bundle.getInt("extra_pay_fee", DEFAULT_STATE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        AndroidUtils.requireNonNullNamed(outState, "outState");
        AndroidUtils.requireNonNullNamed(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
        AlitaWxcodepayEntity.WxcodepayPayState wxcodepayPayState = this.payState;
        // A null state is saved as DEFAULT_STATE, which onRestoreInstanceState passes back through
        // forNumber.
        outState.putInt("extra_pay_state", wxcodepayPayState != null ? wxcodepayPayState.getNumber() : DEFAULT_STATE);
        outState.putString("extra_pay_msg", this.payMsg);
        outState.putInt("extra_pay_fee", this.payFee);
    }

    /**
     * Writes the same keys for activities that are not persistable, where only this form is called.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AndroidUtils.requireNonNullNamed(outState, "outState");
        super.onSaveInstanceState(outState);
        AlitaWxcodepayEntity.WxcodepayPayState wxcodepayPayState = this.payState;
        outState.putInt("extra_pay_state", wxcodepayPayState != null ? wxcodepayPayState.getNumber() : DEFAULT_STATE);
        outState.putString("extra_pay_msg", this.payMsg);
        outState.putInt("extra_pay_fee", this.payFee);
    }
}
