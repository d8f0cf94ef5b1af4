/*
 * Turns login events into changes on LoginActivity; the cast of getView() to LoginActivity means
 * the view must be that class. A wait-confirm QR status installs a new loading fragment and sets
 * state 1. A confirm status starts loginByBindQrCode with a new task. A nonzero bind result shows
 * a message or opens WarnIlinkActivity, then returns the screen to state 3 with a refresh button.
 * A logged-in state sets state 5 once and shows success.
 */
package com.tencent.wechatkids.ui.login;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;

import app.login.LoginStateEvent;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import app.keepalive.KeepAliveHelper;

import app.media3.ToastUtil;

import event.LoginByBindResultEvent;
import event.model.LoginCodeChangeEvent;

import app.chat2.AlitaInstance;

import app.login2.LoginLoadingFragment;
import app.login2.LoginUiContract;
import app.login2.QrCodeFragment;

import org.jetbrains.annotations.NotNull;

public final class LoginPresenter extends LoginContract$Presenter {
   @Override
   public final void loadData() {
   }

   public LoginPresenter(@NotNull Context context, @NotNull LoginUiContract view) {
      super(context, view);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void loginByBindQrCodeEvent(@NotNull LoginByBindResultEvent event) {
      // A result of 0 returns at once. Every failure path that still has a view ends by calling
      // setSwipeable, showQrCodeFragment and setState(3), and then shows the refresh button.
      int errorCode = event.resultCode;
      QrCodeFragment qrCodeFragment;
      if (errorCode == -301) {
         Log.f("MicroMsg.Kids.LoginPresenter", "-301 env error", null);
         LoginUiContract view = this.getView();
         if (view != null) {
            ((BaseActivity) view).showToast(-1, "-301 请用现网");
         }

         LoginUiContract current = this.getView();
         if (current == null) {
            return;
         }

         LoginActivity activity = (LoginActivity) current;
         activity.setSwipeable(true);
         activity.showQrCodeFragment();
         activity.setState(3);
         qrCodeFragment = activity.qrCodeFragment;
         if (qrCodeFragment == null) {
            return;
         }
      } else {
         if (errorCode == 0) {
            return;
         }

         KeepAliveHelper.logWithCode(errorCode, "loginByQrcode failed: ", "MicroMsg.Kids.LoginPresenter");
         // -2040 and -2039 open WarnIlinkActivity, and -102 shows the cert_expired string. Any
         // other code shows a toast with the code in parentheses, for example "(-7)".
         if (errorCode != -2040 && errorCode != -2039) {
            Context context = this.context;
            if (errorCode != -102) {
               ToastUtil.makeText(context, "无法登录，请重试(" + errorCode + ")").show();
            } else {
               LoginUiContract view = this.getView();
               if (view != null) {
                  String tip = context.getString(R.string.cert_expired);
                  ((BaseActivity) view).showToast(-1, tip);
               }
            }
         } else {
            LoginUiContract view = this.getView();
            if (view != null) {
               LoginActivity activity = (LoginActivity) view;
               Log.f("MicroMsg.Kids.LoginActivity", "onAuthFailed", null);
               Log.a("MicroMsg.Kids.WarnUI", "gotoWarnIlinkView", null);
               Intent intent = new Intent(activity, WarnIlinkActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               // After finish, the code below still resets the QR state on this activity, which is
               // now finishing.
               activity.startActivity(intent);
               activity.finish();
            }
         }

         LoginUiContract current = this.getView();
         if (current == null) {
            return;
         }

         LoginActivity activity = (LoginActivity) current;
         activity.setSwipeable(true);
         activity.showQrCodeFragment();
         activity.setState(3);
         qrCodeFragment = activity.qrCodeFragment;
         if (qrCodeFragment == null) {
            return;
         }
      }

      // Reached from both failure branches, and only when the activity holds a QR fragment.
      qrCodeFragment.showRefreshButton();
   }

   /**
    * The phone scanned the code: the login shows its loading screen (state 1). It confirmed: the
    * watch logs in with the bind code.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onLoginCodeChangeEvent(@NotNull LoginCodeChangeEvent event) {
      LoginActivity activity = (LoginActivity) this.getView();
      // Each wait-confirm event replaces whatever loading fragment was there before. setState(1)
      // then shows the loading view over the QR container.
      if (activity != null && event.status == AlitaDefineEntity.LoginQrCodeNotifyStatus.kWaitConfirm) {
         activity.loadingFragment = new LoginLoadingFragment();
         activity.getSupportFragmentManager().beginTransaction().replace(R.id.loading_container, activity.loadingFragment).commitAllowingStateLoss();
         activity.setState(1);
      } else if (activity != null && event.status == AlitaDefineEntity.LoginQrCodeNotifyStatus.kConfirm) {
         // Runs only while a view is attached. Statuses other than these two are ignored.
         AlitaInstance.get().getLoginManager().loginByBindQrCode(AlitaInstance.get().getTaskManager().createTask());
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onLoginComplete(@NotNull LoginStateEvent event) {
      if (event.state == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
         LoginUiContract view = this.getView();
         if (view != null) {
            LoginActivity activity = (LoginActivity) view;
            activity.setSwipeable(true);
            // State 5 is written directly, so no setState branch or log runs for it. The guard
            // makes showLoginSuccess run only once, even if the logged-in event repeats.
            if (activity.state != 5) {
               activity.state = 5;
               LoginLoadingFragment fragment = activity.loadingFragment;
               if (fragment != null) {
                  fragment.showLoginSuccess();
               }
            }
         }
      }

   }
}
