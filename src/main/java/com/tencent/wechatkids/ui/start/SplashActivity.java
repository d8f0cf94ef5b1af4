/*
 * Start activity that decides on each launch whether to build itself, then starts the startup
 * work. shouldSkipCreate applies window flags and, on SDK 27 and above, a splash style. It reports
 * an app entry for a notification launch by reading and then clearing extra_notification_launch,
 * and finishes early when brought to front with a ready, logged-in session. initViews runs
 * DispatchTask(11) on the io scheduler, delivers the result on the main thread via r0_2 and
 * SplashRouter, loads the mobile-net setting, initializes push state, plays a sound and registers
 * a phone listener. onNewIntent repeats the notification check, and onDestroy starts a background
 * PayCodeFetcher(4) and empties both EmojiSource collections.
 */
package com.tencent.wechatkids.ui.start;

import app.support.AppUtils;

import app.media2.DispatchTask;

import app.chat2.UserSource;
import app.chat2.EmojiSource;
import app.chat2.AlitaInstance;

import androidx.lifecycle.r0_2;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;


import app.login.ActivityUtils;
import app.login.SplashRouter;
import app.login.StartManager;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;

import io.reactivex.Single;

import constants.AppConstants;

import java.text.DateFormat;
import java.util.List;

import permission.PermissionResult;

import kotlin.Lazy;
import io.reactivex.schedulers.Schedulers;


import app.util2.AndroidUtils;

import app.sound.SoundEffects;

import app.rx.RxRuntime;

import push.PushState;

import app.device.DataPath;

import pay.PayCodeFetcher;
import config.AppConfig;
import ui.BitmapUtil;

public final class SplashActivity extends BaseActivity {

  /**
   * Set from SystemClock.elapsedRealtime in onResume, so it counts milliseconds since boot,
   * including sleep, and ignores wall-clock changes. It stays 0 until the first resume.
   */
  public static long lastResumeTime;
  private static final String TAG = "MicroMsg.Kids.SplashActivity";

  @Override
  public final List getRequiredPermissions() {
    if (UserSource.isNewVersion()) {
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
    Log.f(TAG,
            "init: build time 2023/11/08 20:24:43 entry time "
                    + DateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()))
                    + " gitInfo [trunk-1.7.5] [74551f85] [no changes]",
            null);

    BitmapUtil.subscribe(
            BitmapUtil.observeOnMain(Single.create(new DispatchTask(11, this)).subscribeOn(Schedulers.io())),
            new r0_2(15, this),
            new SplashRouter(this));

    // The "user" preferences are read only while the cached value is null, so an already set value
    // is kept. A missing key gives false.
    if (UserSource.mobileNetEnabled == null) {
      BaseApplication app = BaseApplication.app;
      UserSource.mobileNetEnabled =
              RxRuntime.getAppContext().getSharedPreferences("user", 0)
                      .getBoolean("mobile_net_key", false);
    }

    // Push state is initialized on every initViews, after the startup task has been subscribed.
    PushState.INSTANCE.init();

    int baySongRes = R.raw.bgm_saved_006;
    int times = 28;
    SoundEffects.playEffect(baySongRes, true, times);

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
    if (application.logInitFailed) {
      application.logInitFailed = false;
      application.initLog();
    }
  }

  @Override
  public final boolean shouldSkipCreate() {
    AndroidUtils.objectsEqual(AppConfig.channel, "crop");
    this.getWindow().addFlags(0x280000);
    if (Build.VERSION.SDK_INT >= 27) {
      ActivityUtils.applySplashStyle(this);
    }

    int flags = this.getIntent().getFlags();
    Log.f(TAG, "flags " + flags, null);

    boolean fromNotification = false;
    Intent intent = this.getIntent();
    if (intent != null) {
        fromNotification = intent.getBooleanExtra("extra_notification_launch", false);
    }
    // The extra is reset to false on the same Intent object after it is read. A later read of that
    // object therefore sees false and does not report the entry again.
    Intent intent1 = this.getIntent();
    if (intent1 != null) {
        intent1.putExtra("extra_notification_launch", false);
    }

    if (fromNotification) {
      // Reading the flag makes sure AppConfig is initialized before reporting
      boolean enabled = AppConfig.enabled;
      AppUtils.reportEnterApp();
    }

    int FLAG_ACTIVITY_BROUGHT_TO_FRONT = 4194304;
    // Reads the flags again with the same single-bit test as above. For example, flags 0x10400000
    // contain the 4194304 bit, so the test passes.
    if ((this.getIntent().getFlags() & FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0 && AlitaInstance.ready) {
      Lazy instance = StartManager.startLazy;
      // Only a relaunch that brought the existing activity forward, with Alita ready and the user
      // logged in, finishes here and returns true. Every other case returns false.
      if (BitmapUtil.getLoginInfo().loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
        Log.f(TAG, "splash brought front, ignore !! ", null);
        this.finish();
        return true;
      }
    }

    return false;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    String dataDir = DataPath.dataDir;
    // Started on the io scheduler with no callbacks, so onDestroy returns without waiting for it
    // and ignores its outcome.
    Single.create(new PayCodeFetcher(4)).subscribeOn(Schedulers.io()).subscribe();
    // Both EmojiSource collections are emptied every time this activity is destroyed.
    EmojiSource.downloadedEmojis.clear();
    EmojiSource.pendingEmojis.clear();
  }

  @Override
  public final boolean isLoginCheckEnabled() {
    return false;
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Repeats the splash style and notification check from shouldSkipCreate for an intent
    // delivered to an existing instance. It reads the new intent passed in, since getIntent()
    // keeps the old one unless setIntent is called.
    if (Build.VERSION.SDK_INT >= 27) {
      ActivityUtils.applySplashStyle(this);
    }
    boolean fromNotification = false;
    if (intent != null) {
      fromNotification = intent.getBooleanExtra("extra_notification_launch", false);
    }
    if (intent != null) {
      intent.putExtra("extra_notification_launch", false);
    }
    // Only an intent that carried extra_notification_launch set to true reports an entry. A null
    // intent, or one without the extra, reports nothing.
    if (fromNotification) {
      // Reading the flag makes sure AppConfig is initialized before reporting
      boolean enabled = AppConfig.enabled;
      AppUtils.reportEnterApp();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    SplashActivity.lastResumeTime = SystemClock.elapsedRealtime();
  }

  @Override
  public final void onStop() {
    super.onStop();

    Log.f(TAG, "onStop", null);
  }

  @Override
  public final boolean isEventBusEnabled() {
    return false;
  }
}
