/*
 * Lets the user replace their profile avatar with a camera shot or an album picture. initViews
 * shows the current big head image and wires or hides the two source buttons. The chosen image
 * comes back through onActivityResult, which passes its path to cropAvatar. cropAvatar shows a
 * loading overlay, previews the image and starts the square cut on a background thread. The
 * outcome arrives as an ErrorInfoEvent on the main thread and reaches showResult, which swaps the
 * spinner for a success or failure icon and runs SettingAvatarFinishTask two seconds later.
 */
package com.tencent.wechatkids.ui.setting;

import app.notify.ViewClickDispatcher;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.chat2.AlitaInstance;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fonts.CutSquareImageTask;

import androidx.lifecycle.r0_2;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.data.album.AlbumMedia;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;
import com.tencent.wechatkids.ui.widget.view.button.PressStateButton;

import java.io.File;

import event.model.ErrorInfoEvent;

import device.info.DeviceInfo;

import kotlin.Lazy;
import app.keepalive.KeepAliveHelper;

import app.rx.RxRuntime;

import ui.ActivityTask;
import ui.BitmapUtil;
import ui.SettingAvatarFinishTask;

public final class SettingAvatarActivity extends BaseRevealActivity {

  public static final int REQUEST_DEFAULT = 0;
  /**
   * onActivityResult matches request codes 111 and 112 to tell an album pick from a camera
   * capture; any other code takes the cancel path.
   */
  public final int REQUEST_ALBUM = REQUEST_DEFAULT + 111;
  public final int REQUEST_CAPTURE = REQUEST_DEFAULT + 112;

  public final int backIconResId = 2131230829;

  {
    // this view's delegate is created but never kept
    lazyLoad(2131361982);
  }

  public final Lazy ivAvatar$delegate = lazyLoad(2131362076);
  public final Lazy btnCapture$delegate = lazyLoad(2131361925);
  public final Lazy btnAlbum$delegate = lazyLoad(2131361923);

  public final Lazy layoutLoading$delegate = lazyLoad(2131362147);
  public final Lazy ivResult$delegate = lazyLoad(2131362148);
  public final Lazy progressBar$delegate = lazyLoad(2131362149);
  public final Lazy tvHint$delegate = lazyLoad(2131362150);
  public String tempFilePath;

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final void initViews() {
    String bigHeadImgUrl =
      AlitaInstance.get().getUserManager().getLoggedInUserProfile().getUserInfoExt().getBigHeadImgUrl();
    ImageView ivAvatar = (ImageView) ivAvatar$delegate.getValue();
    Integer defaultAvatar = Integer.valueOf(2131230818);
    BitmapUtil.loadImage(bigHeadImgUrl, ivAvatar, null, null, null,
      defaultAvatar, defaultAvatar, null, 828);
    // Devices without a camera get no capture button. GONE also frees its layout space.
    if (DeviceInfo.isCameraSupported()) {
      PressStateButton btnCapture = getBtnCapture();
      BitmapUtil.setClickListener(btnCapture, new ViewClickDispatcher(2131689477, new ActivityTask(this, 0, 0)));
      btnCapture.setSoundEffectsEnabled(false);
    } else {
      getBtnCapture().setVisibility(View.GONE);
    }

    // The album button follows the camera pattern, but it depends on the DeviceInfo.isNotOppo flag
    // rather than on camera support.
    if (DeviceInfo.isNotOppo) {
      PressStateButton btnAlbum = getBtnAlbum();
      BitmapUtil.setClickListener(btnAlbum, new ViewClickDispatcher(2131689477, new ActivityTask(this, 1, 0)));
      btnAlbum.setSoundEffectsEnabled(false);
    } else {
      getBtnAlbum().setVisibility(View.GONE);
    }
  }

  @Override
  public final int getLayoutId() {
    return 2131558448;
  }

  public final PressStateButton getBtnCapture() {
    return (PressStateButton) btnCapture$delegate.getValue();
  }


  public final PressStateButton getBtnAlbum() {
    return (PressStateButton) btnAlbum$delegate.getValue();
  }

  /**
   * onActivityResult calls this with a non-null path. The overlay shows the spinner and the
   * waiting hint while the result icon is hidden, and Glide previews the picked image in the
   * avatar view. The square cut runs on a new thread named cutSquareImage, so the work stays off
   * the main thread.
   */
  public final void cropAvatar(String path) {
    ((View) layoutLoading$delegate.getValue()).setVisibility(View.VISIBLE);
    ((ProgressBar) progressBar$delegate.getValue()).setVisibility(View.VISIBLE);
    ((ImageView) ivResult$delegate.getValue()).setVisibility(View.GONE);
    ((TextView) tvHint$delegate.getValue()).setText(getString(2131755194));
    Glide.with(this).load(path).into((ImageView) ivAvatar$delegate.getValue());
    BaseApplication app = BaseApplication.app;
    new Thread(new CutSquareImageTask(new r0_2(12, this),
      RxRuntime.getAppContext(), path), "cutSquareImage").start();
  }

  /**
   * The overlay stays up, but the spinner gives way to a result icon, and the success flag picks
   * both the icon and the hint string. The Handler binds to the calling thread's looper, which is
   * the main thread for both callers. After 2000 ms, SettingAvatarFinishTask receives the same
   * flag.
   */
  public final void showResult(boolean success) {
    ((View) layoutLoading$delegate.getValue()).setVisibility(View.VISIBLE);
    ((ProgressBar) progressBar$delegate.getValue()).setVisibility(View.GONE);
    ((ImageView) ivResult$delegate.getValue()).setVisibility(View.VISIBLE);
    ((ImageView) ivResult$delegate.getValue())
      .setImageResource(success ? 2131230865 : 2131230860);
    ((TextView) tvHint$delegate.getValue()).setText(getString(success ? 2131755187 : 2131755186));
    new Handler().postDelayed(new SettingAvatarFinishTask(this, success), 2000L);
  }

  /**
   * EventBus delivers this on the main thread, so showResult can touch views directly. An
   * errorCode of 0 counts as success and any other value as failure; for example, 0 shows the
   * success icon and -1 the failure one.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onUserAvatarUpdateEvent(ErrorInfoEvent errorInfoEvent) {
    int errorCode = errorInfoEvent.errorCode;
    Log.i("MicroMsg.Kids.SettingAvatarActivity",
      "onUserAvatarUpdateEvent: " + errorCode + " " + errorInfoEvent.errMsg, null);
    showResult(errorCode == 0);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Any Throwable from the delete is swallowed so it cannot interrupt teardown.
    try {
      if (tempFilePath != null) new File(tempFilePath).delete();
    } catch (Throwable unused) {
    }
  }

  @Override
  public final void onActivityResult(int request, int result, Intent intent) {
    super.onActivityResult(request, result, intent);
    Log.i("MicroMsg.Kids.SettingAvatarActivity", request + " " + result + " " + intent, null);

    // -1 is Activity.RESULT_OK. Any result that is not an OK album or capture result makes both
    // buttons visible and returns without a result screen.
    if (request != REQUEST_ALBUM || result != -1) {
      if (request != REQUEST_CAPTURE || result != -1) {
        PressStateButton btnAlbum = getBtnAlbum();
        PressStateButton btnCapture = getBtnCapture();
        for (View button : new View[]{btnAlbum, btnCapture}) {
          button.setVisibility(View.VISIBLE);
        }
        return;
      } else if (intent == null) {
        return;
      } else {
        SightCaptureResult sightCaptureResult = (SightCaptureResult) intent.getParcelableExtra("key_req_result");
        if (sightCaptureResult == null) {
          return;
        }
        // Only a photo with a non-null picture path is cropped; anything else drops through to
        // showResult(false).
        if (sightCaptureResult.isPhoto) {
          String picturePath = sightCaptureResult.picture_picturePath;
          if (picturePath != null) {
            KeepAliveHelper.logWithPrefix("result(): send img: ", picturePath, "MicroMsg.Kids.SettingAvatarActivity");
            String capturedPath = sightCaptureResult.picture_picturePath;
            cropAvatar(capturedPath);
            return;
          }
        }
      }
    } else if (intent == null) {
      return;
    } else {
      AlbumMedia albumMedia = (AlbumMedia) intent.getParcelableExtra("exr_select");
      if (albumMedia == null) {
        return;
      }
      // Only media of type 1 with a non-null path is cropped; any other type falls to the failure
      // result below.
      if (albumMedia.type == 1) {
        String mediaPath = albumMedia.path;
        if (mediaPath != null) {
          KeepAliveHelper.logWithPrefix("result(): send img: ", mediaPath, "MicroMsg.Kids.SettingAvatarActivity");
          String selectedPath = albumMedia.path;
          cropAvatar(selectedPath);
          return;
        }
      }
    }
    // This is reached only when an OK result carried unusable media.
    showResult(false);
  }
}
