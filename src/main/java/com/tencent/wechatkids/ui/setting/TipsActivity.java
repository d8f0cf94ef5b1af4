/*
 * Shows a message taken from the extra_tips string of the launch intent and wires the confirm
 * button to ViewClickListener(11, this), with the login check turned off. Before that, initViews
 * builds a NumPwdView around view_num_pwd in a full-screen, focusable PopupWindow and links the
 * keyboard to the password text view. Any throwable raised during setup is rethrown unchanged.
 */
package com.tencent.wechatkids.ui.setting;

import app.ui.actions.ViewClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;
import com.tencent.wechatkids.ui.widget.view.keyboard.NumKeyBoardView;
import com.tencent.wechatkids.ui.widget.view.keyboard.NumPwdTextView;

import device.info.DeviceInfo;

import app.media3.Size2D;

import pwd.NumPwdView;

public final class TipsActivity extends BaseRevealActivity {
    public TextView tvTips;
    public Button btnConfirm;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        try {
            NumPwdView pwdView = new NumPwdView(16);
            LayoutInflater inflater = LayoutInflater.from(this);
            NumKeyBoardView keyboard = null;
            // Inflated with a null parent, so layout params from the root of the XML are not
            // applied; the PopupWindow below sets the size instead.
            View contentView = inflater.inflate(R.layout.view_num_pwd, null);
            Size2D screen = DeviceInfo.screenInfo.toSize();

            pwdView.pwdText = contentView != null ?
                    (NumPwdTextView) contentView.findViewById(R.id.pwd_text) :
                    null;
            if (contentView != null) {
                keyboard = (NumKeyBoardView) contentView.findViewById(R.id.pwd_keyboard);
            }
            pwdView.keyboard = keyboard;
            if (keyboard != null) {
                // Keystrokes from the keyboard go to the password text view. Either lookup above
                // can return null, which is why each step is guarded.
                keyboard.listener = (NumPwdTextView) pwdView.pwdText;
            }

            // Sized to the full screen as reported by DeviceInfo. The final true makes the popup
            // focusable.
            PopupWindow popup = new PopupWindow(contentView, screen.width, screen.height, true);
            pwdView.popup = popup;
            popup.setClippingEnabled(true);

            tvTips = this.findViewById(R.id.tips_tv);
            btnConfirm = this.findViewById(R.id.tips_confirm);
            if (this.tvTips != null) {
                // getStringExtra returns null when extra_tips is absent, and setText(null) leaves
                // the text view empty.
                this.tvTips.setText(this.getIntent().getStringExtra("extra_tips"));
            }

            if (btnConfirm != null) {
                this.btnConfirm.setOnClickListener(new ViewClickListener(11, this));
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Casting to the type variable T lets a checked throwable escape without being wrapped or
     * declared. The RuntimeException return type never comes into play; it only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
