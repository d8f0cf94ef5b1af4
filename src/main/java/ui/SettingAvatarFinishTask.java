/*
 * Ends a SettingAvatarActivity, setting RESULT_OK or RESULT_CANCELED from the success flag, then
 * applies an exit animation.
 */
package ui;

import android.app.Activity;

import app.util2.AndroidUtils;
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity;

public final class SettingAvatarFinishTask implements Runnable {
    public final SettingAvatarActivity activity;
    public final boolean success;

    public SettingAvatarFinishTask(SettingAvatarActivity settingAvatarActivity, boolean success) {
        activity = settingAvatarActivity;
        this.success = success;
    }

    @Override
    public final void run() {
        int i = SettingAvatarActivity.REQUEST_DEFAULT;
        // Throws if the activity is null, before any result is set.
        AndroidUtils.requireNonNullNamed(this.activity, "this$0");
        // The result is set before finish so it is delivered to the caller.
        this.activity.setResult(this.success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        this.activity.finish();
        // Called right after finish so it replaces the default exit transition.
        this.activity.overridePendingTransition(-1, 2130772002);

    }
}
