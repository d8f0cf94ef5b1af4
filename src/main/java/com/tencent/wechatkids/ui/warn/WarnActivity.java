/*
 * Shows a warning screen whose text comes from the "KEY_TIP" intent extra, with one exit button.
 * It turns off swipe-to-dismiss and the base activity's login check.
 */
package com.tencent.wechatkids.ui.warn;

import app.ui.actions.ViewClickListener;

import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.support2.Log2;

public final class WarnActivity extends BaseActivity {

    public static final int noValue = 0;
    public TextView tipView;
    public Button exitButton;

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558462;
    }

    @Override
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        // A missing extra gives null, which the TextView shows as empty text.
        String tip = getIntent().getStringExtra("KEY_TIP");
        Log2.info("MicroMsg.Kids.WarnActivity", "init tip text " + tip, null);
        tipView = findViewById(R.id.warn_tv_tips);
        exitButton = findViewById(R.id.warn_btn_quit);

        tipView.setText(tip);
        // The exit behaviour is carried out by ViewClickListener, which receives code 13 and this
        // activity.
        exitButton.setOnClickListener(new ViewClickListener(13, this));
    }
}
