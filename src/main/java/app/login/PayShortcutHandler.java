/*
 * Decides where the pay shortcut activity goes once it is invoked, then finishes it. It reads the
 * latest user and the login state from the StartManager. A user with an empty username is sent to
 * the login screen; otherwise the login state, mapped through LoginStateOrdinalMap, picks the
 * home, login, logout or loading screen. Both paths end by asking the StartManager to initialise
 * its application callback.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import android.content.Intent;

import app.chat2.AlitaInstance;

import collections.BaseCallback;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.login.LoginLoadingActivity;
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity;
import com.tencent.wechatkids.ui.start.PayShortcutActivity;

import kotlin.Unit;
import kotlin.Lazy;
import ui.BitmapUtil;

public final class PayShortcutHandler extends BaseCallback implements Function1 {

    public final PayShortcutActivity activity;

    public PayShortcutHandler(PayShortcutActivity payShortcutActivity) {
        this.activity = payShortcutActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int noUser;
        Lazy instanceHolder = StartManager.startLazy;
        final AlitaUserEntity.User latestUser = BitmapUtil.getStartManager().latestUser;
        String username;
        // noUser is 1 only when a latest user exists and its username is empty. A null user or a
        // null username gives 0 and falls through to the login-state switch.
        if (latestUser != null && (username = latestUser.getUsername()) != null && (username.length() == 0)) {
            noUser = 1;
        } else {
            noUser = 0;
        }
        final PayShortcutActivity payShortcutActivity = this.activity;
        if (noUser != 0) {
            Log.f("MicroMsg.Kids.PayShortcutActivity", "start from splash, no user", null);
            Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null);
            // NEW_TASK with CLEAR_TOP opens the login screen in a task and clears activities above
            // an existing instance.
            Intent intentAddFlags = new Intent(payShortcutActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            payShortcutActivity.startActivity(intentAddFlags);
            payShortcutActivity.overridePendingTransition(2130772001, 2130772001);
            payShortcutActivity.finish();
        } else {
            final AlitaDefineEntity.LoginState loginState = BitmapUtil.getStartManager().loginState;
            Log.f("MicroMsg.Kids.PayShortcutActivity", "handleCurrentState " + loginState, null);
            // Case numbers come from LoginStateOrdinalMap; a state it does not list maps to 0 and
            // reaches default.
            switch (LoginStateOrdinalMap.loginStateOrdinals[loginState.ordinal()]) {
                // Idle goes home with EXTRA_START_REASON 1, the same route as LoggedIn.
                case 1:
                    Log.f("MicroMsg.Kids.HomeUI", "goToHomeForPay", null);
                    Intent intentPutExtra = new Intent(payShortcutActivity, HomeActivity.class).putExtra("EXTRA_START_REASON", 1);
                    payShortcutActivity.startActivity(intentPutExtra);
                    break;
                case 2:
                    Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null);
                    Intent intentAddFlags2 = new Intent(payShortcutActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    payShortcutActivity.startActivity(intentAddFlags2);
                    break;
                case 3:
                // Expired and KickedOut both open the logout screen in a new task.
                case 4:
                    Log.f("MicroMsg.Kids.SettingUI", "gotoLogoutView", null);
                    Intent intentAddFlags3 = new Intent(payShortcutActivity, SettingLogoutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    payShortcutActivity.startActivity(intentAddFlags3);
                    break;
                case 5:
                    // While logging in, the loading screen opens only when AlitaInstance.logLevel
                    // is 2. AutoLoginTask sets it to 3 before each autoLogin, so after such a
                    // start this path goes home instead.
                    if (AlitaInstance.logLevel == 2) {
                        Log.f("MicroMsg.Kids.LoginUI", "goToLoginLoadingView", null);
                        Intent intent5 = new Intent(payShortcutActivity, LoginLoadingActivity.class);
                        payShortcutActivity.startActivity(intent5);
                    } else {
                        Log.f("MicroMsg.Kids.HomeUI", "goToHomeForPay", null);
                        Intent intentPutExtra2 = new Intent(payShortcutActivity, HomeActivity.class).putExtra("EXTRA_START_REASON", 1);
                        payShortcutActivity.startActivity(intentPutExtra2);
                    }
                    break;
                case 6:
                    Log.f("MicroMsg.Kids.HomeUI", "goToHomeForPay", null);
                    Intent intentPutExtra3 = new Intent(payShortcutActivity, HomeActivity.class).putExtra("EXTRA_START_REASON", 1);
                    payShortcutActivity.startActivity(intentPutExtra3);
                    break;
                default:
                    Log.j("MicroMsg.Kids.PayShortcutActivity", "unknown login state, ignore", null);
                    break;
            }
            // Runs after every state branch, including default, where no activity was started.
            payShortcutActivity.finish();
            payShortcutActivity.overridePendingTransition(2130772001, 2130772000);
        }
        // Reached on both the empty-username path and the state path.
        BitmapUtil.getStartManager().initApplicationCallback();
        return Unit.INSTANCE;
    }
}
