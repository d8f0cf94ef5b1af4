/*
 * Logs the user out and returns the app to a waiting-for-login state. It asks the login manager to
 * log out and cancel any pending login, deletes the stored user, and resets the kernel's session
 * fields, caches and a saved preference key. It then requests a new login QR code, turns off
 * background keep-alive and empties the owning view model's user, conversation and contact values.
 * A throw during the kernel reset is logged and skips the rest of that reset, but the keep-alive
 * and view model steps still run.
 */
package app.chat;

import app.audio.AppTickRunnable;

import app.cache.LocalCache;

import app.keepalive.KeepAliveHelper;

import app.kernel.AlitaKernel;

import app.kernel.functions.ComposableFunction2;


import app.util2.AndroidUtils;

import app.voice2.AvatarCache;

import android.content.Context;

import android.content.SharedPreferences;

import com.brinorex.wxkids.data.model.QrCodeState;

import com.brinorex.wxkids.data.model.QrStatus;

import com.brinorex.wxkids.data.model.UserInfo;

import com.tencent.wechat.alita.interfaces.LoginManager;

import com.tencent.wechat.alita.interfaces.TaskManager;

import com.tencent.wechat.alita.interfaces.UserManager;

import kotlinx.coroutines.CoroutineScope;

import app.ui.ComposeUtils;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LogoutAction extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
   /**
    * View model whose observable values are emptied at the end; create hands it to each new
    * instance.
    */
   public final HomeViewModel owner;

   public LogoutAction(HomeViewModel owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure($result);
      AlitaKernel kernel = AlitaKernel.INSTANCE;
      AlitaKernel.addLog("AlitaKernel", "🚪 正在执行注销并退出登录流\ufffd?..", false);
      // This is set before the try block, so it stays true even when the reset below throws.
      AlitaKernel.active = true;

      try {
         AlitaKernel.loggedIn = false;
         // The username is read before currentUser is replaced further down, because deleteUser
         // needs it.
         String usn = AlitaKernel.currentUser.getUsername();
         TaskManager taskManager = AlitaKernel.taskManager;
         LoginManager lm = AlitaKernel.loginManager;
         UserManager um = AlitaKernel.userManager;
         // Logout and cancelLogin run only when both managers exist; otherwise only local state is
         // reset.
         if (taskManager != null && lm != null) {
            lm.logout(taskManager.createTask());
            lm.cancelLogin();
         }

         // Deletion is skipped when there is no user manager or the username is blank, meaning
         // empty or whitespace only.
         if (um != null && !kotlin.text.StringsKt.isBlank(usn)) {
            um.deleteUser(usn);
         }

         AlitaKernel.currentUser = new UserInfo();
         AlitaKernel.currentUsername = "";
         AlitaKernel.lastAliasQueryTime = 0L;
         AlitaKernel.aliasQueryCount = 0;
         AlitaKernel.autoLoginEnabled = false;
         // The QR state goes back to waiting-for-scan with empty fields, ready for the new code
         // requested below.
         AlitaKernel.qrCodeState = new QrCodeState("", "", QrStatus.WAITING_SCAN, "请使用微信扫码登录", "");
         LocalCache.clearUserSession();
         AvatarCache.clear();
         AlitaKernel.cache.clear();
         AlitaKernel.displayTextCache.clear();
         AlitaKernel.chatDrafts.clear();
         AlitaKernel.avatarCache.clear();

         // Removing this key is best effort: any error is swallowed, so the remaining reset still
         // runs.
         try {
            SharedPreferences prefs = LocalCache.prefs;
            if (prefs != null) {
               SharedPreferences.Editor editor = prefs.edit();
               if (editor != null) {
                  SharedPreferences.Editor removed = editor.remove("conversation_last_message_at");
                  if (removed != null) {
                     removed.apply();
                  }
               }
            }
         } catch (Throwable e) {
         }

         AlitaKernel.paused2 = false;
         AlitaKernel.isWinMini.clear();
         AlitaKernel.mutedUsers.clear();
         AlitaKernel.friendRequestCache.clear();
         AlitaKernel.deletedTimes.clear();
         AlitaKernel.contactMap.clear();
         AlitaKernel.draftCache.clear();
         AlitaKernel.activeKeys2.clear();
         AlitaKernel.lastRequestCount = -1;
         AlitaKernel.friendListLoaded = false;
         AlitaKernel.currentTalker = "";
         AlitaKernel.sessionActive = false;
         // The tick task is posted to the main handler only when at least one listener is
         // registered.
         if (!AlitaKernel.listeners.isEmpty()) {
            AlitaKernel.mainHandler.post(new AppTickRunnable(2));
         }

         // The new QR code is requested last, after every cache is cleared, using the current
         // login mode.
         AlitaKernel.requestLoginQrCode(AlitaKernel.loginMode);
      } catch (Throwable e) {
         ComposeUtils.reportLog("退出登录失\ufffd? ", e.getMessage(), "AlitaKernel", true);
      }

      // Keep-alive is switched off whether or not the reset above failed.
      Context appContext = AlitaKernel.appContext;
      if (appContext != null) {
         KeepAliveHelper.setBackgroundKeepAlive(appContext, false);
      }

      // The view model values are emptied last, after the kernel state they mirror has been reset.
      this.owner.getCurrentUser().setValue(new UserInfo());
      this.owner.getConversations().setValue(CollectionsKt.emptyList());
      this.owner.getContacts().setValue(CollectionsKt.emptyList());
      this.owner.isSyncing().setValue(false);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new app.chat.LogoutAction(this.owner, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The body has no suspension point, so invoke always finishes the whole logout within this
      // call and returns Unit.
      return ((app.chat.LogoutAction)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }
}
