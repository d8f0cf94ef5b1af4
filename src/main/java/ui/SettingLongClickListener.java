/*
 * A long-click listener whose mode picks the screen. Any non-zero mode flips the "use_debug_ip"
 * flag in the "user" preferences from a SettingLogoutActivity and shows a toast. It returns false,
 * so the event is not consumed. Mode 0 switches a SettingFeedBackActivity to its upload view and
 * consumes the event.
 */
package ui;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.setting.SettingFeedBackActivity;
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity;

import app.media3.ToastUtil;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;

public final class SettingLongClickListener implements View.OnLongClickListener {


    /**
     * Zero means the feedback screen; any other value means the logout screen.
     */
    public final int mode;
    /**
     * Cast to the activity type that mode needs; a mismatch throws ClassCastException.
     */
    public final BaseActivity activity;

    public SettingLongClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final boolean onLongClick(View view) {
        if (mode != 0) {
            SettingLogoutActivity settingLogoutActivity = (SettingLogoutActivity)activity;
            int requestDefault = SettingLogoutActivity.DEFAULT_VALUE;
            AndroidUtils.requireNonNullNamed(settingLogoutActivity, "this$0");
            BaseApplication baseApplication = BaseApplication.app;
            // Holds the new value, the negation of the stored flag. Example: stored false (or
            // absent) becomes true.
            boolean useDebugIp = !RxRuntime.getAppContext().getSharedPreferences("user", 0).getBoolean("use_debug_ip", false);
            Log.f("MicroMsg.Kids.SettingQuitLoginActivity", "useDebug " + useDebugIp, null);
            SharedPreferences.Editor editor = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
            editor.putBoolean("use_debug_ip", useDebugIp);
            // apply writes the change to disk asynchronously; the in-memory preferences update at
            // once.
            editor.apply();
            // The text names the mode just switched to.
            ToastUtil.makeText(settingLogoutActivity, useDebugIp ? "switch debug ip" : "switch normal ip", 0).show();
            // Returning false leaves the long press unconsumed, so a normal click can still follow
            // on release.
            return false;
        } else {
            SettingFeedBackActivity settingFeedBackActivity = (SettingFeedBackActivity)activity;
            int requestDefault2 = SettingFeedBackActivity.REQUEST_DEFAULT;
            AndroidUtils.requireNonNullNamed(settingFeedBackActivity, "this$0");
            Log.f("MicroMsg.Kids.SettingFeedBackUI", "long click", null);
            // This hides the hint and QR and shows the upload view.
            settingFeedBackActivity.tvHint.setVisibility(View.GONE);
            settingFeedBackActivity.btnUpload.setVisibility(View.VISIBLE);
            settingFeedBackActivity.flQr.setVisibility(View.GONE);
            // Returning true consumes the long press.
            return true;
        }
    }
}
