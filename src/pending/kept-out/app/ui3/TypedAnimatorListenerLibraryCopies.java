// Kept out (not compiled): the lines of app/ui3/TypedAnimatorListener.java kind 0 that were
// androidx.appcompat's own ActionBarOverlayLayout top-animator listener (its obfuscated private
// fields mCurrentActionBarTopAnimator / mAnimatingForFling). appcompat 1.7 keeps and resets them
// itself; they can't be reached from outside the library. Verbatim from the first commit:
//
//     public void onAnimationCancel(Animator animator) {
//         ...
//         ActionBarOverlayLayout toggle = (ActionBarOverlayLayout) this.target;
//         toggle.A = null;
//         toggle.k = false;
//     }
//
//     public void onAnimationEnd(Animator animator) {
//         switch (kind) {
//             case 0: {
//                 ActionBarOverlayLayout toggle = (ActionBarOverlayLayout) this.target;
//                 toggle.A = null;
//                 toggle.k = false;
//                 return;
//             }
//             ...
