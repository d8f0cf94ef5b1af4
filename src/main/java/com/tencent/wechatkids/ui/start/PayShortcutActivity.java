/*
 * Entry activity. shouldSkipCreate finishes it when it was brought to the front while Alita is
 * ready and the user is logged in. Otherwise initViews runs DispatchTask(10) on the io scheduler,
 * handles the result on the main thread through r0_2 and PayShortcutHandler, plays a sound effect
 * and registers a phone listener. Permissions are required only when UserSource reports the new
 * version, and a permission failure counts as handled. A granted permission retries log setup if
 * it had failed earlier. Swipe dismiss, the login check and the event bus are all off.
 */
package com.tencent.wechatkids.ui.start;

import app.media2.DispatchTask;

import app.chat2.AlitaInstance;

import androidx.lifecycle.r0_2;
import app.chat2.UserSource;


import app.login.PayShortcutHandler;
import app.login.StartManager;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;

import io.reactivex.Single;

import constants.AppConstants;

import java.util.List;

import permission.PermissionResult;

import kotlin.Lazy;
import io.reactivex.schedulers.Schedulers;


import app.util2.AndroidUtils;

import app.sound.SoundEffects;

import app.rx.RxRuntime;

import ui.BitmapUtil;

public final class PayShortcutActivity extends BaseActivity {

    @Override
    public final List getRequiredPermissions() {
        if (UserSource.isNewVersion()) {
            // On the old-version path the result is null rather than an empty list.
            return (List) AppConstants.requiredPermissions.getValue();
        } else {
            return null;
        }
    }

    @Override
    public final boolean onPermissionsFailed(PermissionResult result) {
        AndroidUtils.checkNotNullMessage(result, "result");
        return true;
    }

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        Log.f("MicroMsg.Kids.PayShortcutActivity", "init", null);
        // The work runs on the io scheduler, and its outcome is delivered on the main thread to
        // r0_2 or PayShortcutHandler.
        BitmapUtil.subscribe(
                BitmapUtil.observeOnMain(Single.create(new DispatchTask(10, this)).subscribeOn(Schedulers.io())),
                new r0_2(14, this),
                new PayShortcutHandler(this));

        int baySongRes = R.raw.bgm_saved_006;
        int times = 28;
        SoundEffects.playEffect(baySongRes, true, times);

        // Any throwable from registering the phone listener is caught here, so it cannot interrupt
        // initViews.
        try {
            BaseApplication app = BaseApplication.app;
            AndroidUtils.registerPhoneListener(RxRuntime.getAppContext());
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onPermissionsGranted() {
        super.onPermissionsGranted();
        BaseApplication app = BaseApplication.app;
        BaseApplication application = RxRuntime.getApplication();
        // The flag is cleared before initLog runs, so a later grant retries log setup only if the
        // flag has been set to true again.
        if (application.logInitFailed) {
            application.logInitFailed = false;
            application.initLog();
        }
    }

    @Override
    public final boolean shouldSkipCreate() {
        this.getWindow().addFlags(0x280000);
        int intentFlags = this.getIntent().getFlags();
        int FLAG_ACTIVITY_BROUGHT_TO_FRONT = 4194304;
        // The > 0 test works because 4194304 is a single bit below the sign bit. For example,
        // flags 0x10400000 & 4194304 gives 4194304, while flags without that bit give 0.
        if ((intentFlags & FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0 && AlitaInstance.ready) {
            Lazy instance = StartManager.startLazy;
            // Creation is skipped only for a brought-to-front launch with Alita ready and a
            // logged-in state. Every other case returns false and the activity builds normally.
            if (BitmapUtil.getLoginInfo().loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
                Log.f("MicroMsg.Kids.PayShortcutActivity", "splash brought front, ignore !! ", null);
                this.finish();
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131558447;
    }

    @Override
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    public final boolean isEventBusEnabled() {
        return false;
    }

}
