/*
 * Carries one step of the encounter search fragment onto the main thread, chosen by mode. Mode 0
 * plays a sound when the activity allows searching, mode 1 starts the spin animation, and any
 * other mode starts the loading animation. AnimationEndHandler posts mode 1 and initContent posts
 * mode 2, both to the same fragment.
 */
package app.encounter;

import com.tencent.wechatkids.ui.encounter.EncounterActivity;

import app.util2.AndroidUtils;

public final class DelayedAction implements Runnable {
   public final int mode;
   public final EncounterSearchFragment owner;

   public DelayedAction(EncounterSearchFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int flag;
      EncounterSearchFragment fragment;
      // Each branch runs a single call on the fragment, which it first checks for null.
      switch (this.mode) {
         case 0:
            flag = EncounterSearchFragment.DEFAULT_FLAG;
            fragment = this.owner;
            AndroidUtils.requireNonNullNamed(fragment, "this$0");
            EncounterActivity activity = (EncounterActivity) fragment.getActivity();
            if (activity != null && activity.isSearchAllowed()) {
               activity.playSound(2131689479);
            }
            break;
         case 1:
            flag = EncounterSearchFragment.DEFAULT_FLAG;
            fragment = this.owner;
            AndroidUtils.requireNonNullNamed(fragment, "this$0");
            fragment.startSpinAnimation();
            break;
         // Every mode other than 0 and 1 falls here; initContent posts mode 2 after 100 ms.
         default:
            flag = EncounterSearchFragment.DEFAULT_FLAG;
            fragment = this.owner;
            AndroidUtils.requireNonNullNamed(fragment, "this$0");
            fragment.startAnimation();
      }

   }
}
