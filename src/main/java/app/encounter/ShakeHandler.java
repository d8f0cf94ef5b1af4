package app.encounter;

import androidx.lifecycle.p0_2;

import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.encounter.EncounterPresenter;

import java.util.concurrent.TimeUnit;

import app.device.WakeLockController;
import app.kids.handler.ActionHandler;
import app.support.AppUtils;
import io.reactivex.Single;
import kotlin.Lazy;
import ui.BitmapUtil;

public final class ShakeHandler {
   public final EncounterPresenter presenter;
   public final EncounterView view;

   public ShakeHandler(EncounterPresenter presenter, EncounterView view) {
      this.presenter = presenter;
      this.view = view;
   }

   /**
    * The accelerometer stayed silent for the whole start window (ShakeDetector got no sample), so
    * the search starts as on a device without a sensor: the first request goes out once and the
    * search timeout is armed, as a shake would.
    */
   public final void onTimeout() {
      com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "sensor not support", null);
      onShake2();
   }

   /**
    * Handles a shake. When the presenter is active, the first shake starts it; later shakes only
    * keep shakeStarted set. A timeout is then armed if searching is allowed.
    */
   public final void onShake2() {
      com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onShake(): ", null);
      EncounterPresenter presenter = this.presenter;
      if (presenter.isActiveState()) {
         com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "onShakeStart(): ", null);
         // shakeGet runs once per start; repeated shakes do not resend it.
         if (!presenter.shakeStarted) {
            presenter.shakeGet();
         }

         presenter.shakeStarted = true;
      }

      EncounterView presenterView = presenter.getView();
      // While shakeTimer is set, further shakes create no new timer, so timeouts never stack.
      if (presenterView != null && ((EncounterActivity) presenterView).isSearchAllowed() && presenter.shakeTimer == null) {
         com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterPresenter", "create timeout task", null);
         Lazy logger = WakeLockController.logger;
         AppUtils.acquireWakeLock(40000L);
         // The timer is bound to the view's lifecycle, so it ends with that lifecycle rather than
         // firing later.
         Single timer = BitmapUtil.bindToLifecycle(Single.timer(30L, TimeUnit.SECONDS), this.view);
         ActionHandler timeoutHandler = new ActionHandler(presenter, 2, 3);
         presenter.shakeTimer = BitmapUtil.subscribe(timer, p0_2.A, timeoutHandler);
      }

   }
}
