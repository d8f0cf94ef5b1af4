/*
 * Sets up the screen from activity_setting_main by binding four views and giving each one a click
 * listener. It then reports an enterSetting stat and hides the clear button.
 */
package com.tencent.wechatkids.ui.setting;

import app.support.AppUtils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;

import app.notify.ViewClickDispatcher;

import config.AppConfig;
import ui.BitmapUtil;
import ui.MainClickListener;

public final class SettingMainActivity extends BaseRevealActivity {
    public Button btnVersionInfo;
    public Button btnLogout;
    public Button btnClear;
    public TextView tvFeedback;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_main;
    }

    @Override
    public final void initViews() {
        btnVersionInfo = this.findViewById(R.id.setting_btn_version);
        btnLogout = this.findViewById(R.id.setting_btn_logout);
        btnClear = this.findViewById(R.id.setting_btn_clear);
        tvFeedback = this.findViewById(R.id.settint_tv_feedback);

        // The three dispatchers differ only in their second argument (0, 1 or 2), and that
        // argument is the only thing here that tells their clicks apart. The value 10 is shared by
        // all three.
        BitmapUtil.setClickListener(btnVersionInfo, new ViewClickDispatcher(this, 0, 10));
        BitmapUtil.setClickListener(btnLogout, new ViewClickDispatcher(this, 1, 10));
        BitmapUtil.setClickListener(btnClear, new MainClickListener(0));
        BitmapUtil.setClickListener(tvFeedback, new ViewClickDispatcher(this, 2, 10));

        // Reading the flag makes sure AppConfig is initialized before reporting
        boolean enabled = AppConfig.enabled;
        AppUtils.reportStat(21280, "8,0", "enterSetting");

        // The clear button keeps the listener set above but is hidden here, so it takes no taps
        // unless something makes it visible again.
        btnClear.setVisibility(View.GONE);
    }
}
