/*
 * Shows the signed-in account's avatar and nickname and sets up the logout and un-registration
 * screens according to the login state. If the Alita instance is not ready, initViews sends the
 * user back to the splash screen. Otherwise it binds views, chooses texts and button handlers from
 * the login state, and registers itself on the event bus by hand, since isEventBusEnabled returns
 * false. Logout, un-registration and user-update events then arrive on the main thread. The
 * "logout_tips_key" flag in the "user" preferences decides whether the screen acts at once or
 * first waits through delayLogout, which sets that flag.
 */
package com.tencent.wechatkids.ui.setting;

import app.notify.ViewClickDispatcher;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.chat2.AlitaInstance;
import app.network.DensityUtils;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;

import android.content.SharedPreferences;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.p0_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.Lifecycle;

import app.login.StartManager;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.start.SplashActivity;
import com.tencent.wechatkids.wechat.base.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;




import config.AppConfig;
import events.ExitAppEvent;


import ui.BitmapUtil;
import ui.LoginStateMapping;
import ui.SettingLongClickListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import task.scheduler.AbstractObservable;

import event.model.KidsUnRegEvent;
import event.model.LogoutEvent;
import event.model.UserOperationEvent;

public final class SettingLogoutActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView avatarView;
    public TextView nicknameView;
    public Button actionButton;
    public View logoutView;
    public ImageView logoView;
    public View footerView;
    /**
     * Last user seen by this screen; onUserUpdateEvent compares each update against it and then
     * replaces it.
     */
    public AlitaUserEntity.User loginUser;
    /**
     * Task id that KidsUnRegEvent is matched against; while it is 0, onDestroy unregisters from
     * the event bus.
     */
    public long pendingUnRegId;

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final boolean isEventBusEnabled() {
        // Registration is instead done by hand at the end of initViews, and only when the Alita
        // instance is ready.
        return false;
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final int getLayoutId() {
        return 2131558452;
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final boolean isLoginCheckEnabled() {
        return false;
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final void initViews() {
        // Without a ready instance, the screen starts SplashActivity in a new task and finishes
        // before any view is bound. The fields stay null, which is why each later use checks them.
        if (AlitaInstance.getIfReady() == null) {
            Log.w("MicroMsg.Kids.SettingQuitLoginActivity", "no context! recreate alita", null);
            Log.d("MicroMsg.Kids.StartUI", "gotoSplashView", null);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Views are cast without null checks here; every use below tests for null instead.
        this.avatarView = (ImageView) findViewById(R.id.iv_avatar);
        this.nicknameView = (TextView) findViewById(R.id.tv_nickname);
        this.actionButton = (Button) findViewById(R.id.btn_top);
        this.logoutView = findViewById(R.id.fl_avatar);
        this.logoView = (ImageView) findViewById(R.id.logo);
        this.footerView = findViewById(R.id.tv_footer);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        DensityUtils.setupBackButton(this.backButton);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            // The back button and each action button handler use ViewClickDispatcher with this
            // activity and 9. The first argument differs per handler: 0 for back, 2 for logged in,
            // and 3, 4 or 5 for the other states.
            imageView.setOnClickListener(new ViewClickDispatcher(this, 0, 9));
        }
        StartManager accountCompanion = BitmapUtil.getLoginInfo();
        AlitaUserEntity.User currentUser = BitmapUtil.getLoginInfo().latestUser;
        this.loginUser = currentUser;
        String avatarUrl = currentUser != null ? currentUser.getAvatarUrl() : null;
        AlitaUserEntity.User user2 = this.loginUser;
        Log.i("MicroMsg.Kids.SettingQuitLoginActivity", avatarUrl + " " + (user2 != null ? user2.getUsername() : null), null);
        ImageView imageView3 = this.avatarView;
        AlitaUserEntity.User userInfo = BitmapUtil.getLoginInfo().latestUser;
        // The avatar comes from the latest user in the login info; with no user, a null URL is
        // passed to loadImage.
        BitmapUtil.loadImage(userInfo != null ? userInfo.getAvatarUrl() : null, imageView3, null, DownsampleStrategy.DEFAULT, null, 2131230818, null, null, 948);
        // Only in dev mode does a long press on the avatar get an extra listener.
        if (AppConfig.devMode) {
            ImageView imageView4 = this.avatarView;
            if (imageView4 != null) {
                imageView4.setOnLongClickListener(new SettingLongClickListener(this, 1));
            }
        }
        // The login state's ordinal is mapped through LoginStateMapping.loginStates to a case
        // number. Cases 1 to 3 share the logged-in view, and an unmapped value only logs the
        // state.
        switch (LoginStateMapping.loginStates[BitmapUtil.getLoginInfo().loginState.ordinal()]) {
            case 1:
            case 2:
            case 3:
                showLoggedInState();
                break;
            case 4:
                TextView textView = this.nicknameView;
                if (textView != null) {
                    textView.setText(2131755175);
                }
                Button button = this.actionButton;
                if (button != null) {
                    button.setText(2131755176);
                    button.setOnClickListener(new ViewClickDispatcher(this, 4, 9));
                    BaseApplication baseApplication = BaseApplication.app;
                    // The first time through, with the flag unset, the button is still shown and
                    // delayLogout(2) starts a 2-second wait and sets the flag. Later visits skip
                    // the wait.
                    if (RxRuntime.getAppContext().getSharedPreferences("user", 0).getBoolean("logout_tips_key", false)) {
                        button.setVisibility(View.VISIBLE);
                        button.setText(2131755176);
                    } else {
                        delayLogout(2L);
                    }
                    button.setVisibility(View.VISIBLE);
                }
                // Cases 4, 5 and 6 each post an ExitAppEvent with an empty list after setting up
                // the view.
                RxRuntime.postEvent(new ExitAppEvent("SettingLogoutActivity", new ArrayList()));
                break;
            case 5:
                TextView textView2 = this.nicknameView;
                if (textView2 != null) {
                    textView2.setText(2131755175);
                }
                Button button2 = this.actionButton;
                if (button2 != null) {
                    button2.setVisibility(View.VISIBLE);
                    button2.setText(2131755176);
                    // Unlike cases 4 and 6, this state never reads or sets the tips flag, and it
                    // always enables the button.
                    button2.setOnClickListener(new ViewClickDispatcher(this, 3, 9));
                }
                View view = this.actionButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                RxRuntime.postEvent(new ExitAppEvent("SettingLogoutActivity", new ArrayList()));
                break;
            case 6:
                TextView textView3 = this.nicknameView;
                if (textView3 != null) {
                    textView3.setText(2131755174);
                }
                Button button3 = this.actionButton;
                if (button3 != null) {
                    button3.setOnClickListener(new ViewClickDispatcher(this, 5, 9));
                    BaseApplication baseApplication2 = BaseApplication.app;
                    if (RxRuntime.getAppContext().getSharedPreferences("user", 0).getBoolean("logout_tips_key", false)) {
                        button3.setVisibility(View.VISIBLE);
                        button3.setText(2131755176);
                    } else {
                        delayLogout(2L);
                    }
                    button3.setVisibility(View.VISIBLE);
                }
                RxRuntime.postEvent(new ExitAppEvent("SettingLogoutActivity", new ArrayList()));
                break;
            default:
                Log.i("MicroMsg.Kids.SettingQuitLoginActivity", "unknown state " + BitmapUtil.getLoginInfo().loginState, null);
                break;
        }
        // Registered last, so events reach the screen only after its views are set up; the early
        // return above skips registration entirely.
        RxRuntime.registerBus2(this);
        BitmapUtil.attachLogTag("MicroMsg.Kids.SettingQuitLoginActivity");
    }

    /**
     * Shows the nickname built from the latest user, or clears the text when there is no user or
     * nickname, then sets up the action button for the logged-in state.
     */
    public final void showLoggedInState() {
        TextView textView = this.nicknameView;
        if (textView != null) {
            StartManager accountCompanion = BitmapUtil.getLoginInfo();
            AlitaUserEntity.User alitaUserInfo = BitmapUtil.getLoginInfo().latestUser;
            String nickname;
            SpannableString nicknameText;
            if (alitaUserInfo != null && (nickname = alitaUserInfo.getNickname()) != null) {
                nicknameText = BitmapUtil.buildNickname(nickname, 7, 14.0f, true);
            } else {
                nicknameText = null;
            }
            textView.setText(nicknameText);
        }
        Button button = this.actionButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(2131755193);
            button.setOnClickListener(new ViewClickDispatcher(this, 2, 9));
        }
    }

    /**
     * Waits j seconds on the io scheduler, observes on main, and passes this activity's lifecycle
     * to bindTask before subscribing with the r0_2 callback. The flag is written with apply
     * straight away rather than when the wait ends, so it is set even if the activity goes away
     * first.
     */
    public final void delayLogout(long j) {
        Single delayedSource = Single.timer(j, TimeUnit.SECONDS);
        Lifecycle lifecycle = getLifecycle();
        // The view is restored on the main thread when the wait ends.
        Single disposableTask = BitmapUtil.bindTask(BitmapUtil.observeOnMain(delayedSource.subscribeOn(Schedulers.io())), lifecycle);
        r0_2 callbackDispatcher = new r0_2(13, this);
        BitmapUtil.subscribeTask(disposableTask, p0_2.A, callbackDispatcher);
        BaseApplication baseApplication = BaseApplication.app;
        // remember that the logout tips have been shown
        SharedPreferences.Editor editorEdit = RxRuntime.getAppContext().getSharedPreferences("user", 0).edit();
        editorEdit.putBoolean("logout_tips_key", true);
        editorEdit.apply();
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final void onDestroy() {
        super.onDestroy();
        // Drops the logo drawable so the image view no longer holds it.
        ImageView imageView = this.logoView;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        // Unregisters only when no un-registration task id is stored; onLogoutEvent may already
        // have unregistered.
        if (this.pendingUnRegId == 0) {
            RxRuntime.unregisterBus(this);
        }
        Log.i("MicroMsg.Kids.SettingQuitLoginActivity", "onDestroy", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogoutEvent(LogoutEvent event) {
        // Posts an ExitAppEvent that names this class as the source and in its list, resets the
        // avatar area, and stops receiving events before choosing the next step.
        AndroidUtils.requireNonNullNamed(event, "event");
        ArrayList arrayList = RxRuntime.newArrayList(new String[]{SettingLogoutActivity.class.getName()});
        RxRuntime.postEvent(new ExitAppEvent(SettingLogoutActivity.class.getName(), arrayList));
        View view = this.logoutView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = this.logoView;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        TextView textView = this.nicknameView;
        if (textView != null) {
            textView.setText(2131755175);
        }
        RxRuntime.unregisterBus(this);
        BaseApplication baseApplication = BaseApplication.app;
        // If the tips flag is already set, it goes straight to LoginActivity with NEW_TASK and
        // CLEAR_TOP and finishes. Otherwise delayLogout(1) waits one second and sets the flag.
        if (RxRuntime.getAppContext().getSharedPreferences("user", 0).getBoolean("logout_tips_key", false)) {
            Log.i("MicroMsg.Kids.LoginUI", "goToLoginView", null);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            delayLogout(1L);
        }
        // These lines run on both branches, so swipe and back are re-enabled even after finish has
        // been called.
        setSwipeable(true);
        ImageView imageView2 = this.backButton;
        if (imageView2 != null) {
            imageView2.setEnabled(true);
            imageView2.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUnRegEvent(KidsUnRegEvent unRegEvent) {
        AndroidUtils.requireNonNullNamed(unRegEvent, "unRegEvent");
        // Only the event whose task id equals the stored one triggers logout(0L); events for other
        // tasks are ignored.
        if (unRegEvent.taskId == this.pendingUnRegId) {
            Log.i("MicroMsg.Kids.SettingQuitLoginActivity", "unreg finish, logout", null);
            AlitaInstance.get().getLoginManager().logout(0L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserUpdateEvent(UserOperationEvent event) {
        AndroidUtils.requireNonNullNamed(event, "event");
        AlitaUserEntity.User user = event.user;
        // Delete operations leave the views alone but still replace loginUser below.
        if (event.opCode != AlitaDefineEntity.CommonOperation.kCommonOperationDelete) {
            AlitaUserEntity.User previousUser = this.loginUser;
            // objectsEqual treats two nulls as equal, so a first update (loginUser null) with a
            // non-null URL triggers a reload. The reload reads the login info's latest user, not
            // the event's user.
            if (!AndroidUtils.objectsEqual(previousUser != null ? previousUser.getAvatarUrl() : null, user.getAvatarUrl())) {
                ImageView imageView = this.avatarView;
                StartManager accountCompanion = BitmapUtil.getLoginInfo();
                AlitaUserEntity.User alitaUserInfo = BitmapUtil.getLoginInfo().latestUser;
                BitmapUtil.loadImage(alitaUserInfo != null ? alitaUserInfo.getAvatarUrl() : null, imageView, null, DownsampleStrategy.DEFAULT, null, 2131230818, null, null, 948);
            }
            AlitaUserEntity.User previousUser2 = this.loginUser;
            if (!AndroidUtils.objectsEqual(previousUser2 != null ? previousUser2.getNickname() : null, user.getNickname())) {
                StartManager accountCompanion2 = BitmapUtil.getLoginInfo();
                // The nickname is shown only while logged in. It comes from the event and must not
                // be null, or checkNotNullMessage reports it.
                if (BitmapUtil.getLoginInfo().loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
                    TextView textView = this.nicknameView;
                    if (textView != null) {
                        String nickname = user.getNickname();
                        AndroidUtils.checkNotNullMessage(nickname, "event.user.nickname");
                        textView.setText(BitmapUtil.buildNickname(nickname, 7, 14.0f, true));
                    }
                }
            }
        }
        // Stored for every operation, deletes included, so the next update is compared against
        // this user.
        this.loginUser = user;
    }
}
