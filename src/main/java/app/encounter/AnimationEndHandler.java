/*
 * Chains the loading stage to the spin stage of the encounter search. When the drawable's
 * animation ends, the fragment's main-thread handler gets DelayedAction mode 1, unless stopSearch
 * has set animationStopped. A sound then plays if the activity still allows searching.
 */
package app.encounter;

import com.tencent.wechatkids.ui.encounter.EncounterActivity;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationEndHandler extends Animatable2Compat.AnimationCallback {
   public final EncounterSearchFragment owner;

   public AnimationEndHandler(EncounterSearchFragment owner) {
      this.owner = owner;
   }

   public final void onAnimationEnd() {
      EncounterSearchFragment fragment = this.owner;
      // stopSearch sets this flag, so a loading animation that ends after a stop does not bring
      // back the spin.
      if (!fragment.animationStopped) {
         fragment.handler.post(new DelayedAction(fragment, 1));
      }

      EncounterActivity activity = (EncounterActivity) fragment.getActivity();
      if (activity != null && activity.isSearchAllowed()) {
         activity.playSound(2131689479);
      }

   }

   @Override
   public void onAnimationEnd(Drawable drawable) {
      onAnimationEnd();
   }
}
