/*
 * Loads a device QR image into view and shows any SMS code it receives as an overlay. initViews
 * shows a placeholder, subscribes a lifecycle-bound Single built from PayCodeFetcher whose result
 * goes to an ActionHandler, and registers an SmsContentObserver on the main looper.
 * handleQrcodeResult replaces the placeholder with the loaded image on success, or shows an error
 * image and a toast on failure. onSmsCode puts the code in a TipFragment, and onDestroy
 * unregisters the observer.
 */
package com.tencent.wechatkids.ui.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;

import java.util.List;

import event.model.KidsQrcodeEvent;

import sms.SmsCodeListener;
import sms.SmsContentObserver;
import tips.TipFragment;

import app.media3.ToastUtil;

import pay.PayCodeFetcher;
import app.ui.actions.ViewClickListener;

import app.kids.handler.ActionHandler;

import emoji.MessageResultHandler;

import io.reactivex.Single;
import permission.PermissionResult;

import kotlin.Lazy;
import app.keepalive.KeepAliveHelper;

import app.rx.RxRuntime;

import ui.BitmapUtil;

public final class SettingDeviceQrcodeActivity extends BaseRevealActivity implements SmsCodeListener {

  /**
   * The flag is static, so it lasts for the whole process. Only the first instance asks for
   * READ_SMS, and later instances get null from getRequiredPermissions.
   */
  public static boolean smsPermissionRequested;

  public final Lazy ivQrcode$delegate = lazyLoad(2131362284);
  public final Lazy ivPlaceholder$delegate = lazyLoad(2131362285);
  public SmsContentObserver smsObserver;
  /**
   * 120000 ms is two minutes; the base class reads it through getKeepAwakeTimeout.
   */
  public final long keepAwakeTimeout = 120000L;
  public final int backIconResId = 2131230829;

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final long getKeepAwakeTimeout() {
    return keepAwakeTimeout;
  }

  @Override
  public final void initViews() {
    BitmapUtil.loadImage(this, 2131230832, null,
      (ImageView) ivPlaceholder$delegate.getValue(), 0, 20);
    BitmapUtil.observe(BitmapUtil.bindLifecycle(Single.create(new PayCodeFetcher(8)), this), MessageResultHandler.handlerId21, new ActionHandler(this, 0, 4));
    this.smsObserver = new SmsContentObserver(this, new Handler(Looper.getMainLooper()));
    // A false return from register is only logged as a missing SMS permission, and the rest of the
    // screen carries on without it.
    if (!smsObserver.register(this)) {
      Log.i("MicroMsg.Kids.SettingDeviceQrcodeActivity", "no sms permission", null);
    }
  }

  @Override
  public final int getLayoutId() {
    return 2131558450;
  }

  @Override
  public final List getRequiredPermissions() {
    if (!smsPermissionRequested) {
      smsPermissionRequested = true;
      return RxRuntime.singletonListOf("android.permission.READ_SMS");
    }
    return null;
  }

  @Override
  public final boolean onPermissionsFailed(PermissionResult permissionResult) {
    return true;
  }

  @Override
  public final void onSmsCode(String code) {
    Log.i("MicroMsg.Kids.SettingDeviceQrcodeActivity", "onSmsCode", null);
    // The code is shown over the screen; the tip's confirm button closes it.
    Fragment fragment = new TipFragment();
    Bundle bundle = new Bundle();
    bundle.putString("tip", code);
    fragment.setArguments(bundle);
    // The fragment is added over android.R.id.content. commitAllowingStateLoss lets the commit go
    // through after the activity state was saved, where commit would throw.
    getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // smsObserver is assigned only in initViews, so it is null if teardown comes first.
    if (smsObserver != null) {
      getContentResolver().unregisterContentObserver(smsObserver);
    }
  }

  // QR code get callback
  public static final void handleQrcodeResult(SettingDeviceQrcodeActivity settingDeviceQrcodeActivity, KidsQrcodeEvent kidsQrcodeEvent) {
    KeepAliveHelper.logWithCode(kidsQrcodeEvent.errorCode, "deviceQrcode errorCode: ", "MicroMsg.Kids.SettingDeviceQrcodeActivity");
    // Any non-zero code keeps the placeholder and shows an error image and a toast. It also gives
    // the QR view a ViewClickListener, so that view reacts to a tap afterward.
    if (kidsQrcodeEvent.errorCode == 0) {
      ((ImageView) settingDeviceQrcodeActivity.ivPlaceholder$delegate.getValue()).setImageDrawable(null);
      BitmapUtil.loadImage(kidsQrcodeEvent.path, (ImageView) settingDeviceQrcodeActivity.ivQrcode$delegate.getValue(),
        null, null, null, null, null, null, 1020);
    } else {
      BitmapUtil.showImageResource(2131230931, (ImageView) settingDeviceQrcodeActivity.ivQrcode$delegate.getValue());
      Typeface typeface = ToastUtil.defaultTypeface;
      ToastUtil.makeText(settingDeviceQrcodeActivity, settingDeviceQrcodeActivity.getString(2131755192), 0).show();
      ((ImageView) settingDeviceQrcodeActivity.ivQrcode$delegate.getValue()).setOnClickListener(new ViewClickListener(10, settingDeviceQrcodeActivity));
    }
  }
}
