/*
 * One-shot pre-draw hook that starts a circular reveal from a given point just before the decor
 * view first draws. It removes itself, measures the display, and grows the reveal from startRadius
 * to the distance to the farthest screen corner. The RevealAnimationView gets its colour, paints
 * and an 8 dp rounded clip, then starts with the activity as its reveal listener. Finally the
 * activity is made translucent.
 */
package kids.ui;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.wechatkids.ui.component.BaseRevealActivity;
import com.tencent.wechatkids.ui.widget.view.layout.RevealAnimationView;

import app.network.DensityUtils;

public final class RevealOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ViewGroup decorView;
    public final BaseRevealActivity activity;
    public final PointF center;
    public final int startRadius;
    public final RevealAnimationView revealView;
    public final int colorRes;

    public RevealOnPreDraw(ViewGroup decorView, BaseRevealActivity activity, PointF center, int startRadius, RevealAnimationView revealView, int colorRes) {
        this.decorView = decorView;
        this.activity = activity;
        this.center = center;
        this.startRadius = startRadius;
        this.revealView = revealView;
        this.colorRes = colorRes;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so the setup runs once even if more frames follow.
        this.decorView.getViewTreeObserver().removeOnPreDrawListener(this);
        int revealNone = BaseRevealActivity.REVEAL_NONE;
        BaseRevealActivity activity = this.activity;
        activity.getClass();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The distance to the farthest corner lets the circle cover the whole screen. On a 400x800
        // display with centre (100, 200) this is hypot(300, 600), about 670.
        int radius = (int) Math.hypot(
                (float) Math.max(metrics.widthPixels - this.center.x, this.center.x),
                (float) Math.max(metrics.heightPixels - this.center.y, this.center.y)
        );

        RevealAnimationView revealView = this.revealView;
        PointF point = this.center;
        int startRadius = this.startRadius;

        int defaultReveal = RevealAnimationView.MODE_DEFAULT;
        // The drawn start radius sits 2 px inside the transparent radius.
        revealView.startRadius = startRadius - 2;
        revealView.setTransparentRadius(startRadius);
        revealView.endRadius = radius;
        revealView.currentRadius = startRadius;
        revealView.revealPoint = point;
        revealView.animDuration = 400L;
        revealView.revealColor = revealView.getContext().getColor(this.colorRes);
        revealView.paint = new Paint(1);
        revealView.paint.setAntiAlias(true);
        revealView.paint.setColor(revealView.revealColor);

        revealView.clipRound = true;
        revealView.roundPaint = new Paint(1);
        revealView.roundPaint.setAntiAlias(true);
        // DST_IN keeps already drawn pixels only where this paint covers, which produces the
        // rounded clip.
        revealView.roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        revealView.roundPath = new Path();
        revealView.prepare();
        revealView.setRadius(DensityUtils.dpToPx(revealView.getContext(), 8.0f));

        revealView.setRevealListener(activity);
        revealView.startAnimation();
        activity.makeTranslucent();
        // Returning false cancels this frame's draw, so the first visible frame already shows the
        // reveal set up.
        return false;
    }
}
