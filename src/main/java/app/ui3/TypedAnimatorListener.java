package app.ui3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI;

import java.util.ArrayList;

import avatar.AvatarImageView;
import app.util2.AndroidUtils;
import app.encounter.AnimationEndHandler;
import app.encounter.EncounterProfileFragment;
import app.util.AppHelpers;

/**
 * One listener class serves several targets. kind picks the target type, and target must be of
 * that type or the casts throw ClassCastException.
 */
public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public TypedAnimatorListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kind 0 handles cancel, and it resets the same two fields as its end handler.
        if (kind != 0) {
            super.onAnimationCancel(animator);
            return;
        }
        ActionBarOverlayLayout toggle = (ActionBarOverlayLayout) this.target;
        // Kind 0 is appcompat's own top-animator listener of this layout; the fields it reset
        // are private to androidx.appcompat 1.7 and the library resets them itself.
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
                // Same as cancel: appcompat's layout resets its own animator state.
                ActionBarOverlayLayout toggle = (ActionBarOverlayLayout) this.target;
                return;
            }
            case 1: {
                // The target is the list of end handlers (the registry that held it was androidx's
                // AnimatedVectorDrawableCompat, which now does this itself).
                // Iterates over a copy, so handlers that add or remove listeners during the
                // callback don't disturb the loop.
                ArrayList handlers = new ArrayList((java.util.List) this.target);
                int size = handlers.size();
                for (int i = 0; i < size; i++)
                    ((AnimationEndHandler) handlers.get(i)).onAnimationEnd();
                return;
            }
            case 2:
                ((SightCaptureUI) this.target).modeText.setVisibility(View.GONE);
                break;
            // Every kind above 2 lands here and expects an EncounterProfileFragment target.
            default:
                AndroidUtils.requireNonNullNamed(animator, "animation");
                EncounterProfileFragment fragment = (EncounterProfileFragment) this.target;
                AvatarImageView avatar = fragment.avatarView;
                if (avatar == null) {
                    AndroidUtils.throwNotInitialized("avatarIv");
                }
                avatar.refresh();
                // The field is read and checked again after refresh() before it is used.
                avatar = fragment.avatarView;
                if (avatar == null) {
                    AndroidUtils.throwNotInitialized("avatarIv");
                }
                Context ctx = fragment.getContext();
                AndroidUtils.checkNotNull(ctx);
                avatar.setColor(AppHelpers.getColorCompat(ctx, 2131099805));
                View button = fragment.actionButton;
                if (button == null) {
                    AndroidUtils.throwNotInitialized("addConfirmBt");
                }
                button.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (kind == 1) {
            ArrayList handlers = new ArrayList((java.util.List) this.target);
            int size = handlers.size();
            for (int i = 0; i < size; i++)
                ((AnimationEndHandler) handlers.get(i)).getClass();
        } else {
            super.onAnimationStart(animator);
        }
    }
}
