/*
 * Shows an upgrade notice whose subtitle is set to a fixed string and whose right button is wired
 * to a ViewClickListener. The screen finishes itself whenever it is paused.
 */
package com.tencent.wechatkids.ui.update;

import app.ui.actions.ViewClickListener;

import android.widget.Button;
import android.widget.TextView;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.util2.AndroidUtils;

public final class UpgradeActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * getKeepAwakeTimeout returns this constant -1; the base activity decides what that value
     * means.
     */
    public final long defaultValue = -1L;
    public TextView tvSubtitle;
    public Button btnRight;

    @Override
    public final long getKeepAwakeTimeout() {
        return this.defaultValue;
    }

    @Override
    public final int getLayoutId() {
        return 2131558459;
    }

    /**
     * Looks up the views through findView, then fills the subtitle and sets the button listener.
     * Either view being null throws with its field name.
     */
    @Override
    public final void initViews() {
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        this.tvSubtitle = (TextView) findView(R.id.tv_subtitle);
        this.btnRight = (Button) findView(R.id.btn_right);
        TextView textView = this.tvSubtitle;
        if (textView != null) {
            textView.setText("1.7.5");
            Button button = this.btnRight;
            if (button != null) {
                button.setOnClickListener(new ViewClickListener(12, this));
            } else {
                AndroidUtils.throwNotInitialized("btnRight");
                throw null;
            }
        } else {
            AndroidUtils.throwNotInitialized("tvSubtitle");
            throw null;
        }
    }

    /**
     * Because finish() runs on every pause, leaving the screen even briefly closes it instead of
     * keeping it for a return.
     */
    @Override
    public final void onPause() {
        super.onPause();
        finish();
    }
}
