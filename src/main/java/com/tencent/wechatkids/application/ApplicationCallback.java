/*
 * Tracks the whole process moving between foreground and background by observing
 * ProcessLifecycleOwner, which registerLifecycleObserver attaches it to. On ON_START it sets the
 * foreground flags, restarts a three-second timer subscription and clears all notifications. Once
 * the Alita runtime is ready and has not failed, it also reads the server time, marks the Alita
 * application as foreground, and may start auto-login and push registration through the
 * StartManager held in startupListener. On ON_STOP it clears the foreground flags, posts an
 * AppEvent, starts two Rx tasks and releases the wake lock.
 */
package com.tencent.wechatkids.application;

import android.app.NotificationManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.p0_2;

import app.chat2.AlitaInstance;
import app.chat2.ConversationContactSource;

import app.rx.RxRuntime;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.Application;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import config.AppConfig;
import config.AppEvent;
import config.StartupListener;

import app.device.StorageCleanupCallback;
import app.device.WakeLockController;

import devicecompat.DeviceCompat;


import ui.BitmapUtil;

import java.util.concurrent.TimeUnit;

import pay.PayCodeFetcher;

import push.PushManager;
import push.PushState;

import app.support.AppUtils;

import io.reactivex.Single;
import app.login.AutoLoginTask;
import app.login.StartManager;

import io.reactivex.disposables.Disposable;


import org.greenrobot.eventbus.EventBus;

public final class ApplicationCallback implements LifecycleObserver {
   /**
    * The static instance that registerLifecycleObserver adds to the process lifecycle. It must be
    * assigned before that call.
    */
   public static ApplicationCallback instance;
   public boolean isForeground;
   /**
    * Server time copied from the Alita application on each foreground entry. It keeps its previous
    * value whenever the runtime or application isn't available.
    */
   public int serverTime;
   public StartupListener startupListener;
   /**
    * The foreground timer's subscription, kept so the next onForeground can dispose of it before
    * starting a new one.
    */
   public Disposable disposable;

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   private final void onForeground() {
      Log.f("MicroMsg.Kids.ApplicationCallback", "onForeground", null);
      this.isForeground = true;
      BaseApplication.inBackground = false;
      // Disposes of the timer from an earlier foreground entry first, so re-entering the
      // foreground within three seconds does not leave the old subscription running alongside the
      // new one.
      Disposable disposable_val = this.disposable;
      if (disposable_val != null) {
         disposable_val.dispose();
      }

      // Restart the delayed foreground task.
      this.disposable = BitmapUtil.subscribe(BitmapUtil.observeOnMain(Single.timer(3L, TimeUnit.SECONDS)), p0_2.A, p0_2.B);
      Object service = RxRuntime.getAppContext().getSystemService("notification");
      NotificationManager manager;
      // getSystemService may return null or an unexpected type. In either case the method logs and
      // returns, which also skips the device update, the Alita handling and the contact
      // initialisation below.
      if (service instanceof NotificationManager) {
         manager = (NotificationManager)service;
      } else {
         manager = null;
      }

      if (manager == null) {
         Log.f("MicroMsg.Kids.ApplicationCallback", "NotificationManager not found ", null);
         return;
      }

      manager.cancelAll();

      try {
         DeviceCompat.update();
      } catch (Exception e) {
         Log.j("MicroMsg.Kids.ApplicationCallback", e.getMessage(), null);
      }

      // Nothing that touches Alita runs unless the runtime is ready and hasn't failed. getIfReady
      // can still return null, so context and application are each null-checked.
      if (AlitaInstance.ready && !AlitaInstance.failed) {
         Context context = AlitaInstance.getIfReady();
         if (context != null) {
            Application application = context.getApplication();
            if (application != null) {
               this.serverTime = application.getServerTime();
               application.setForeground(true);
            }
         }

         AppUtils.reportStat(21280, "2,1", "enterApp");
         StartupListener listener = this.startupListener;
         if (listener != null) {
            // startupListener is cast to StartManager, so any other StartupListener implementation
            // makes this line throw ClassCastException.
            StartManager startManager = (StartManager)listener;
            if (AlitaInstance.ready) {
               AlitaUserEntity.User user = startManager.latestUser;
               String username = user != null ? user.getUsername() : null;
               AlitaDefineEntity.LoginState loggedState = BitmapUtil.getLoginInfo().loginState;
               boolean loggingIn = startManager.autoLogin.active;
               Log.a("MicroMsg.Kids.StartManager", "username " + username + " " + loggedState + " " + loggingIn, null);
               AlitaDefineEntity.LoginState loginState = BitmapUtil.getLoginInfo().loginState;
               AlitaUserEntity.User currentUser = startManager.latestUser;
               // Log in again automatically when a user is known but the session is idle.
               if ((currentUser != null ? currentUser.getUsername() : null) != null
                     && loginState == AlitaDefineEntity.LoginState.kLoginStateIdle) {
                  AutoLoginTask autoLogin = startManager.autoLogin;
                  // The active check keeps a second auto-login from starting while one is already
                  // running. If latestUser has a username, the state is idle and no login is
                  // active, start gets that username.
                  if (!autoLogin.active) {
                     AlitaUserEntity.User loginUser = startManager.latestUser;
                     autoLogin.start(loginUser != null ? loginUser.getUsername() : null);
                  }
               }

               if (AppConfig.pushEnabled) {
                  PushManager pushManager = PushState.INSTANCE;
                  Log.f("MicroMsg.Kids.PushManager", AlitaInstance.ready + "  " + (PushState.state == 0), null);
                  // loginState was read before the auto-login step, so a login started just above
                  // doesn't count as logged in here. retryCount is reset before the token check,
                  // so it is reset even when the token is null or empty and startReg is skipped.
                  if (AlitaInstance.ready && loginState == AlitaDefineEntity.LoginState.kLoginStateLoggedIn && PushState.state == 0) {
                     PushState.retryCount = 0;
                     String token = PushState.token;
                     if (token != null && token.length() != 0) {
                        pushManager.startReg();
                     }
                  }
               }
            }
         }
      }

      // Runs on every foreground entry that gets past the notification manager check, whether or
      // not Alita is ready.
      ConversationContactSource.initContactsIfLoggedIn();
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   private final void onBackground() {
      Log.f("MicroMsg.Kids.ApplicationCallback", "onBackground", null);
      this.isForeground = false;
      // The event is posted and inBackground is set before the Alita check, so listeners see the
      // background transition even when the runtime isn't ready.
      EventBus.getDefault().post(new AppEvent(0));
      BaseApplication.inBackground = true;
      if (AlitaInstance.ready && !AlitaInstance.failed) {
         Context context = AlitaInstance.getIfReady();
         Application application;
         if (context != null) {
            application = context.getApplication();
         } else {
            application = null;
         }

         if (application != null) {
            application.setForeground(false);
         }

         // Both tasks are started only when Alita is ready, and their disposables are not kept.
         BitmapUtil.subscribe(Single.create(new PayCodeFetcher(5)), p0_2.A, p0_2.B);
         BitmapUtil.subscribe(BitmapUtil.wrap(Single.create(new StorageCleanupCallback(false))), p0_2.A, p0_2.B);
      }

      // The same device update as on ON_START; any exception is logged by its message and not
      // rethrown.
      try {
         DeviceCompat.update();
      } catch (Exception e) {
         Log.j("MicroMsg.Kids.ApplicationCallback", e.getMessage(), null);
      }

      ((WakeLockController)WakeLockController.lazyInstance.getValue()).release();
   }

   public final void registerLifecycleObserver() {
      DeviceCompat.setup();
      Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
      // Registers the static instance rather than this, so ApplicationCallback.instance is what
      // gets added whichever object calls the method.
      ApplicationCallback callback = ApplicationCallback.instance;
      lifecycle.addObserver(callback);
   }

   // Accessor for the private ON_START handler.
   public static final void invokeOnForeground(final ApplicationCallback applicationCallback) {
      applicationCallback.onForeground();
   }

   // Accessor for the private ON_STOP handler.
   public static final void invokeOnBackground(final ApplicationCallback applicationCallback) {
      applicationCallback.onBackground();
   }
}
