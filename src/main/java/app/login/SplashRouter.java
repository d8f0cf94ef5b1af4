/*
 * Routes the user away from the splash screen when invoked. It reads the latest user and login
 * state from the holder returned by BitmapUtil.stateHolders() and starts the matching activity. It
 * then finishes the splash activity and calls initApplicationCallback on that same holder. A user
 * whose username is empty goes straight to the login screen. Otherwise the login state is mapped
 * through LoginStateOrdinalMap to a case number that selects the home, login, logout or
 * login-loading screen.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import app.chat2.AlitaInstance;
import kotlin.Unit;
import kotlin.Lazy;
import app.util2.AndroidUtils;
import ui.BitmapUtil;

import collections.BaseCallback;

import android.content.Intent;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.login.LoginLoadingActivity;
import com.tencent.wechatkids.ui.setting.SettingLogoutActivity;
import com.tencent.wechatkids.ui.start.SplashActivity;

public final class SplashRouter extends BaseCallback implements Function1 {
    /**
     * Serves both as the Context for every Intent built in invoke and as the activity finished
     * once routing is done.
     */
    public final SplashActivity activity;

    public SplashRouter(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Lazy networkStatusType;

        Boolean bool = (Boolean) obj;
        networkStatusType = StartManager.startLazy;

        // a stored user whose username is empty is treated as logged out
        AlitaUserEntity.User latestUser =
                BitmapUtil.stateHolders().latestUser;
        String username;
        // A null user or a null username makes this false, so those cases fall through to the
        // state switch; only a non-null, empty username takes the login branch.
        boolean isLoggedOut = latestUser != null && (username = latestUser.getUsername()) != null
                && username.length() == 0;

        SplashActivity instance = this.activity;
        if (isLoggedOut) {
            Log.f("MicroMsg.Kids.SplashActivity", "start from splash, no user", null);
            Intent intent;
            Intent addFlags2;
            AndroidUtils.requireNonNullNamed(instance, "context");
            Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null);
            intent = new Intent(instance, LoginActivity.class);
            // NEW_TASK together with CLEAR_TOP starts the login screen as a task root and clears
            // activities above an existing login instance.
            addFlags2 = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            instance.startActivity(addFlags2);
            // Passing 0 for both animations disables the transition animation, and only this
            // branch does so.
            instance.overridePendingTransition(0, 0);
        } else {
            AlitaDefineEntity.LoginState currentState =
                    BitmapUtil.stateHolders().loginState;
            Log.f("MicroMsg.Kids.SplashActivity", "handleCurrentState " + currentState, null);
            Intent intent;
            Intent intent2;
            Intent addFlags3;
            Intent addFlags4;
            Intent intent3;
            Intent homeIntent;
            // The case numbers are entries of LoginStateOrdinalMap.loginStateOrdinals indexed by
            // the enum ordinal, not the ordinals themselves, so which states reach which case
            // depends on that table. A null loginState throws here before any screen is started.
            switch (LoginStateOrdinalMap.loginStateOrdinals[currentState.ordinal()]) {
                case 1:
                    Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
                    intent = new Intent(instance, HomeActivity.class);
                    intent2 = intent.putExtra("EXTRA_START_SOUND", false);
                    addFlags3 = intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AndroidUtils.checkNotNullMessage(addFlags3, "Intent(context, HomeActi\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                    instance.startActivity(addFlags3);
                    break;
                case 2:
                    Log.f("MicroMsg.Kids.LoginUI", "goToLoginView", null);
                    intent3 = new Intent(instance, LoginActivity.class);
                    addFlags4 = intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    instance.startActivity(addFlags4);
                    break;
                case 3:
                case 4:
                    Log.f("MicroMsg.Kids.SettingUI", "gotoLogoutView", null);
                    Intent logoutIntent = new Intent(instance, SettingLogoutActivity.class);
                    Intent logoutFlags = logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    instance.startActivity(logoutFlags);
                    break;
                // Case 5 is the only branch that depends on AlitaInstance.logLevel: a value of 2
                // opens the login-loading screen, and any other value opens home exactly as cases
                // 1 and 6 do.
                case 5:
                    if (AlitaInstance.logLevel == 2) {
                        Log.f("MicroMsg.Kids.LoginUI", "goToLoginLoadingView", null);
                        intent3 = new Intent(instance, LoginLoadingActivity.class);
                        instance.startActivity(intent3);
                    } else {
                        Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
                        homeIntent = new Intent(instance, HomeActivity.class);
                        Intent soundIntent4 = homeIntent.putExtra("EXTRA_START_SOUND", false);
                        Intent homeFlags4 = soundIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AndroidUtils.checkNotNullMessage(homeFlags4, "Intent(context, HomeActi\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                        instance.startActivity(homeFlags4);
                    }
                    break;
                case 6:
                    Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
                    Intent homeIntent5 = new Intent(instance, HomeActivity.class);
                    Intent soundIntent5 = homeIntent5.putExtra("EXTRA_START_SOUND", false);
                    Intent homeFlags5 = soundIntent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AndroidUtils.checkNotNullMessage(homeFlags5, "Intent(context, HomeActi\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                    instance.startActivity(homeFlags5);
                    break;
                // Unmapped states only log a warning and start no activity, but the splash is
                // still finished below.
                default:
                    Log.j("MicroMsg.Kids.SplashActivity", "unknown login state, ignore", null);
                    break;
            }
        }

        // Runs after every branch, including the default, so the splash never stays on the back
        // stack. initApplicationCallback is called only after the next screen has been started.
        // Unit.INSTANCE is returned as the Function1 result.
        instance.finish();
        BitmapUtil.stateHolders().initApplicationCallback();
        return Unit.INSTANCE;
    }
}
