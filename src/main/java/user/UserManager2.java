package user;

import android.content.Context;
import android.content.Intent;

import com.tencent.wechat.alita.interfaces.LoginManager;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.ui.login.LoginActivity;

import app.chat2.AlitaInstance;
import app.chat2.UserSource;
import ui.BitmapUtil;

/**
 * The older layer's account holder (installed once by WxApplication): the current and the most
 * recent user, and the way back to the login screen.
 */
public final class UserManager2 {
    private static final String TAG = "MicroMsg.Kids.LoginUI";

    /** The user StartManager took as current when the login started, or null. */
    public AlitaUserEntity.User getUser() {
        return BitmapUtil.getStartManager().latestUser;
    }

    /** The SDK's most recently updated user, or null when it knows none. */
    public AlitaUserEntity.User getLatestUser() {
        return UserSource.getLatestUser();
    }

    /** Opens the login screen as a new task, closing every other screen of the app. */
    public void showLogin(Context context) {
        com.tencent.mars.xlog.Log.f(TAG, "goToLoginView", null);
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP; LoginActivity closes the other screens.
        intent.addFlags(335544320);
        context.startActivity(intent);
    }

    /** Asks the SDK (when it is running) to log out, then goes back to the login screen. */
    public void logout(Context context) {
        com.tencent.wechat.alita.interfaces.Context alita = AlitaInstance.getIfReady();
        if (alita != null) {
            LoginManager loginManager = alita.getLoginManager();
            if (loginManager != null) {
                loginManager.logout(alita.getTaskManager().createTask());
            }
        }
        showLogin(context);
    }
}
