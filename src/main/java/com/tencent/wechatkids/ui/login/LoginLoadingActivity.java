/*
 * Shows a LoginLoadingFragment in its own activity and reacts to two main-thread events. A
 * bind-login result event unregisters this activity from the bus; a failing code shows toasts and
 * finishes the activity. A logged-in state event tells the fragment to show success. onDestroy
 * calls unregisterBus again.
 */
package com.tencent.wechatkids.ui.login;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.login.LoginStateEvent;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.rx.RxRuntime;

import app.keepalive.KeepAliveHelper;

import event.LoginByBindResultEvent;

import app.login2.LoginLoadingFragment;

import org.jetbrains.annotations.NotNull;

public final class LoginLoadingActivity extends BaseActivity {
   public LoginLoadingFragment loadingFragment;

   @Override
   public void initViews() {
      // The fragment is created only once, but it gets a new empty Bundle as its arguments each
      // time initViews runs.
      if (this.loadingFragment == null) {
         this.loadingFragment = new LoginLoadingFragment();
      }

      Bundle bundle = new Bundle();
      Fragment fragment = this.loadingFragment;
      if (fragment != null) {
         fragment.setArguments(bundle);
      }

      this.getSupportFragmentManager().beginTransaction()
            .replace(R.id.login_loading_container, this.loadingFragment)
            .commitAllowingStateLoss();
   }

   @Override
   public int getLayoutId() {
      return R.layout.login_loading_activity;
   }

   @Override
   public boolean isLoginCheckEnabled() {
      return false;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void loginByBindQrCodeEvent(@NotNull LoginByBindResultEvent event) {
      // unregisterBus is called before the code is checked, so it runs for every result, including
      // 0.
      RxRuntime.unregisterBus(this);
      int errorCode = event.resultCode;
      String tip;
      // For -301 the tip is a fixed text, and 0 returns with no toast. -102 uses the cert_expired
      // string, and any other code is appended to a retry text; for example -5 ends in ": -5".
      // Each failure then shows two toasts and finishes.
      if (errorCode == -301) {
         Log.f("MicroMsg.Kids.LoginLoadingActivity", "-301 env error", null);
         tip = "-301 请用现网";
      } else {
         if (errorCode == 0) {
            return;
         }

         KeepAliveHelper.logWithCode(errorCode, "loginByQrcode failed: ", "MicroMsg.Kids.LoginLoadingActivity");
         if (errorCode == -102) {
            tip = this.getString(R.string.cert_expired);
         } else {
            tip = "请重新扫码: " + errorCode;
         }
      }

      this.showToast(-1, tip);
      this.showToast(-1, "无法登录，请重试");
      this.finish();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onLoginComplete(@NotNull LoginStateEvent event) {
      // Only the logged-in state reaches the fragment; every other state is ignored.
      if (event.state == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
         LoginLoadingFragment fragment = this.loadingFragment;
         if (fragment != null) {
            fragment.showLoginSuccess();
         }
      }

   }

   @Override
   public boolean isEventBusEnabled() {
      return false;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      RxRuntime.unregisterBus(this);
   }
}
