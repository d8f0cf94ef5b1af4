/*
 * Runs the search screen of the encounter feature through three visual stages: a loading vector
 * animation, then two halves that rock against each other, then a failure image. initContent
 * prepares the drawable and, on a reconnected network, posts startAnimation. The drawable's end
 * callback posts startSpinAnimation unless stopSearch has set animationStopped. startSearch stops
 * the activity's sound, arms a three-second timer, hides the animated parts through stopSearch,
 * shows the failure image with a sound and stops the presenter. Every view field is set in
 * initContent, and the other methods throw if they run before it.
 */
package app.encounter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.p0_2;
import androidx.lifecycle.r0_2;

import com.tencent.wechatkids.common.perf.NetworkStatus;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.encounter.EncounterPresenter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ui3.TypedAnimatorListener;
import kids.ui.BaseFragment;
import camera2.CameraPolicy;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.tencent.wechatkids.R;
import io.reactivex.Single;
import app.sound.SoundEffects;
import kotlin.Lazy;
import ui.BitmapUtil;
import app.util2.AndroidUtils;

public final class EncounterSearchFragment extends BaseFragment {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Bound to the main looper, so the steps that AnimationEndHandler posts run on the UI thread.
    */
   public final Handler handler;
   /**
    * stopSearch sets this and startAnimation clears it; while it is true, the end of the loading
    * animation no longer leads to the spin stage.
    */
   public boolean animationStopped;
   public AnimatedVectorDrawableCompat loadingDrawable;
   public ImageView partOneView;
   public ImageView partTwoWhiteView;
   public ImageView searchFailedView;
   public ImageView partTwoGreenView;
   public AnimatorSet animatorSet;
   public boolean started;
   public EncounterPresenter presenter;
   /**
    * Once this is set and the failure image is visible, a repeated startSearch returns at once, so
    * the failure sound and the presenter stop run once for each failure.
    */
   public boolean searchStarted;

   public EncounterSearchFragment() {
      this.handler = new Handler(Looper.getMainLooper());
      super.swipeEnabled = false;
   }

   @Override
   public final int getLayoutId() {
      return 2131558477;
   }

   @Override
   public final void initContent() {
      this.partOneView = (ImageView) this.findView(2131362327);
      this.partTwoWhiteView = (ImageView) this.findView(2131362329);
      this.partTwoGreenView = (ImageView) this.findView(2131362328);
      this.searchFailedView = (ImageView) this.findView(2131362326);
      Context context = this.requireContext();
      // The same drawable instance is kept in loadingDrawable, so startAnimation can register its
      // end callback and start it later.
      AnimatedVectorDrawableCompat registry = AnimatedVectorDrawableCompat.create(context, R.drawable.legacy_chat_encounter_loading);
      this.loadingDrawable = registry;
      ImageView partOne = this.partOneView;
      if (partOne == null) {
         AndroidUtils.throwNotInitialized("imageViewPartOne");
      }

      partOne.setImageDrawable(registry);
      Lazy networkStatus = NetworkStatus.statusType;
      // The loading animation starts only on a reconnected network, 100 ms later through
      // DelayedAction mode 2. Otherwise both spin halves are made invisible and nothing is started
      // here.
      if (CameraPolicy.networkStatus().isReconnected()) {
         partOne = this.partOneView;
         if (partOne == null) {
            AndroidUtils.throwNotInitialized("imageViewPartOne");
         }

         partOne.postDelayed(new DelayedAction(this, 2), 100L);
      } else {
         ImageView white = this.partTwoWhiteView;
         if (white == null) {
            AndroidUtils.throwNotInitialized("imageViewPartTwoWhite");
         }

         white.setVisibility(View.INVISIBLE);
         ImageView green = this.partTwoGreenView;
         if (green == null) {
            AndroidUtils.throwNotInitialized("imageViewPartTwoGreen");
         }

         green.setVisibility(View.INVISIBLE);
      }

      // The fragment instance and its fields stay across configuration changes, so state set
      // before a recreation is still there afterwards.
      this.setRetainInstance(true);
   }

   /**
    * Puts the screen into the failed state. It is also the point where a search counts as started,
    * through searchStarted.
    */
   public final void startSearch() {
      if (this.searchStarted) {
         ImageView failed = this.searchFailedView;
         if (failed == null) {
            AndroidUtils.throwNotInitialized("ivSearchFailed");
         }

         if (failed.getVisibility() == View.VISIBLE) {
            return;
         }
      }

      this.searchStarted = true;
      EncounterActivity activity = (EncounterActivity) this.getActivity();
      if (activity != null) {
         activity.stopSound();
      }

      if (this.getActivity() != null) {
         // A three-second timer bound to this fragment. It is subscribed only while the fragment
         // still has an activity.
         Single timer = BitmapUtil.bindToFragment(Single.timer(3L, TimeUnit.SECONDS), this);
         r0_2 callback = new r0_2(6, this);
         BitmapUtil.subscribe(timer, p0_2.A, callback);
      }

      // stopSearch also hides the failure image, which is shown again right below. The call is
      // needed for its other effects: hiding the spin halves, setting animationStopped and
      // cancelling the animator set.
      this.stopSearch();
      ImageView failed = this.searchFailedView;
      if (failed == null) {
         AndroidUtils.throwNotInitialized("ivSearchFailed");
      }

      failed.setVisibility(View.VISIBLE);
      SoundEffects.playEffect(2131689483, false, 30);
      Context context = this.getContext();
      failed = this.searchFailedView;
      if (failed == null) {
         AndroidUtils.throwNotInitialized("ivSearchFailed");
      }

      BitmapUtil.loadImage(context, 2131230936, null, failed, 0, 52);
      // The presenter may be unset. When it is set, it is told to stop once the failure is shown.
      EncounterPresenter currentPresenter = this.presenter;
      if (currentPresenter != null) {
         currentPresenter.onStop2();
      }

   }

   /**
    * Posted as DelayedAction mode 2. It clears animationStopped so the end of the animation can
    * lead to the spin stage, then registers a new AnimationEndHandler and starts the drawable.
    */
   public final void startAnimation() {
      this.started = true;
      this.animationStopped = false;
      ImageView partOne = this.partOneView;
      if (partOne == null) {
         AndroidUtils.throwNotInitialized("imageViewPartOne");
      }

      partOne.setVisibility(View.VISIBLE);
      AnimatedVectorDrawableCompat registry = this.loadingDrawable;
      if (registry != null) {
         registry.registerAnimationCallback(new AnimationEndHandler(this));
      }

      registry = this.loadingDrawable;
      if (registry != null) {
         registry.start();
      }

   }

   /**
    * Second stage, posted by AnimationEndHandler. The loading image is hidden and its bitmap
    * dropped, both halves are shown, and they rock in opposite directions until stopSearch cancels
    * animatorSet.
    */
   public final void startSpinAnimation() {
      ImageView partOne = this.partOneView;
      if (partOne == null) {
         AndroidUtils.throwNotInitialized("imageViewPartOne");
      }

      partOne.setVisibility(View.GONE);
      partOne.setImageBitmap(null);
      ImageView white = this.partTwoWhiteView;
      if (white == null) {
         AndroidUtils.throwNotInitialized("imageViewPartTwoWhite");
      }

      white.setVisibility(View.VISIBLE);
      ImageView green = this.partTwoGreenView;
      if (green == null) {
         AndroidUtils.throwNotInitialized("imageViewPartTwoGreen");
      }

      green.setVisibility(View.VISIBLE);
      // Green swings from -35 to 10 degrees and white from 35 to -10, mirror images, so the halves
      // close and open together.
      PropertyValuesHolder rotationGreen = PropertyValuesHolder.ofFloat("rotation", new float[]{-35.0F, 10.0F});
      PropertyValuesHolder rotationWhite = PropertyValuesHolder.ofFloat("rotation", new float[]{35.0F, -10.0F});
      ObjectAnimator greenAnimator = ObjectAnimator.ofPropertyValuesHolder(green, new PropertyValuesHolder[]{rotationGreen});
      AndroidUtils.checkNotNullMessage(greenAnimator, "ofPropertyValuesHolder(i\u2026tTwoGreen, rotationGreen)");
      ObjectAnimator whiteAnimator = ObjectAnimator.ofPropertyValuesHolder(white, new PropertyValuesHolder[]{rotationWhite});
      AndroidUtils.checkNotNullMessage(whiteAnimator, "ofPropertyValuesHolder(i\u2026tTwoWhite, rotationWhite)");
      // Green turns about x equal to white's width and white about x 0, both at half of white's
      // height. When the two halves are the same size, each swings about the seam between them.
      green.setPivotX((float) white.getWidth());
      green.setPivotY((float) white.getHeight() / 2.0F);
      white.setPivotX(0.0F);
      white.setPivotY((float) white.getHeight() / 2.0F);
      // A repeat count of -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so each 280 ms swing
      // runs back and forth until the set is cancelled.
      greenAnimator.setRepeatCount(-1);
      whiteAnimator.setRepeatCount(-1);
      greenAnimator.setRepeatMode(2);
      whiteAnimator.setRepeatMode(2);
      greenAnimator.setDuration(280L);
      whiteAnimator.setDuration(280L);
      this.animatorSet = new AnimatorSet();
      AnimatorSet set = this.animatorSet;
      if (set != null) {
         // play(...).with(...) starts both animators at the same moment.
         AnimatorSet.Builder builder = set.play(greenAnimator);
         if (builder != null) {
            builder.with(whiteAnimator);
         }
      }

      set = this.animatorSet;
      if (set != null) {
         set.start();
      }

   }

   /**
    * Hides the failure image and both halves and cancels the spin. Setting animationStopped keeps
    * AnimationEndHandler from posting a new spin when the loading animation ends later.
    */
   public final void stopSearch() {
      ImageView failed = this.searchFailedView;
      if (failed == null) {
         AndroidUtils.throwNotInitialized("ivSearchFailed");
      }

      failed.setVisibility(View.GONE);
      ImageView white = this.partTwoWhiteView;
      if (white == null) {
         AndroidUtils.throwNotInitialized("imageViewPartTwoWhite");
      }

      white.setVisibility(View.GONE);
      ImageView green = this.partTwoGreenView;
      if (green == null) {
         AndroidUtils.throwNotInitialized("imageViewPartTwoGreen");
      }

      green.setVisibility(View.GONE);
      // clearAnimation clears only view animations; the ObjectAnimators stop when the set is
      // cancelled below.
      white.clearAnimation();
      green.clearAnimation();
      this.animationStopped = true;
      AnimatorSet set = this.animatorSet;
      if (set != null) {
         set.cancel();
      }

   }
}
