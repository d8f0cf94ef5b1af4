/*
 * Handles the end of two kinds of animation, chosen by kind: 0 treats target as a DismissState and
 * any other value treats it as a View. The cast follows kind alone, so a target of the wrong type
 * fails with ClassCastException. Inside each branch the flag picks the action. For the dismiss
 * state, a nonzero flag also zeroes the offset. For the view, a nonzero flag notifies the reveal
 * view's listener, while zero resets a loading spinner.
 */
package kids.ui;

import android.animation.Animator;
import android.view.View;

import com.tencent.wechatkids.ui.widget.view.LoadingSpinView;
import com.tencent.wechatkids.ui.widget.view.layout.RevealAnimationView;
import com.tencent.wechatkids.ui.widget.view.layout.VerticalDissmissLayout;

import android.animation.AnimatorListenerAdapter;
import app.util2.AndroidUtils;
import widget.RevealListener;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final int flag;
    public final Object target;

    public AnimationEndListener(Object target, int flag, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                int i1 = this.flag;
                DismissState dismissState = (DismissState) this.target;
                AndroidUtils.requireNonNullNamed(animator, "animation");
                // Every kind-0 end clears dragging, whatever the flag.
                dismissState.dragging = false;
                // A nonzero flag also zeroes dismissOffset, so the next gesture starts from rest.
                if (i1 != 0) {
                    dismissState.dismissOffset = 0.0f;
                    ((VerticalDissmissLayout) dismissState.callback.value).getDissmissListener();
                    return;
                }
                return;
            default:
                int i2 = this.flag;
                View view = (View) this.target;
                AndroidUtils.requireNonNullNamed(animator, "animation");
                // A nonzero flag means the target is a RevealAnimationView with an optional
                // listener. Zero means a LoadingSpinView, whose animate value is set to -1.
                if (i2 != 0) {
                    RevealListener revealListener = ((RevealAnimationView) view).getRevealListener();
                    if (revealListener != null) {
                        revealListener.onRevealFinished();
                        return;
                    }
                    return;
                }
                ((LoadingSpinView) view).setAnimateValue(-1);
        }
    }
}
