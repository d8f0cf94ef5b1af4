// Code cut out of app/chat/ui/DeferredAction.kt (first commit), kept verbatim; nothing compiles
// this folder. Kind 0 applies a view's system gesture exclusion through EffectLambda, which stays
// out (its names exist in no form); only the kept-out EffectLambda builds kind 0. Kind 1, the media
// save's result, stays.

import android.view.View

// run(), branch of the when:
            0 -> EffectLambda.applySystemGestureExclusion(payload as View, flag)
