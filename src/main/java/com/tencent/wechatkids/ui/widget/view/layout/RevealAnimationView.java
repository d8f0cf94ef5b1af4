/*
 * Draws a circle that grows around revealPoint from startRadius toward endRadius on top of the
 * layout's children, optionally covered by an 8dp rounded rectangle. When revealRadius is not
 * positive the circle is a solid disc that fades in; otherwise an inner disc of radius
 * revealRadius is filled with the gradient built by prepare, and an opaque ring reaches out to the
 * current radius. startAnimation runs a ValueAnimator from currentRadius to endRadius with this
 * view's update and end listeners, and setCurrentProgress maps a 0..1 progress onto currentRadius
 * and invalidates. revealPoint, paint, roundPath and roundPaint are used without null checks, so
 * they must be set before the first draw.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import kids.ui.AnimationEndListener;

import animation.ProgressUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import widget.RevealListener;

import task.scheduler.AbstractObservable;

import app.network.DensityUtils;

public final class RevealAnimationView extends RoundCornerRelativeLayout {
    public static final int MODE_DEFAULT = 0;
    public PointF revealPoint;
    public Paint paint;
    public RevealListener revealListener;
    public Paint roundPaint;
    public Path roundPath;
    public RadialGradient gradient;
    public ValueAnimator animator;
    public final RectF arcRectF = new RectF();
    public final RectF roundRectF = new RectF();
    public int revealColor = -1;
    public int startRadius = -1;
    public int endRadius = -1;
    public float revealRadius = -1.0f;
    public long animDuration = 200L;
    public boolean clipRound = true;
    public int currentRadius = -1;

    public final RevealListener getRevealListener() {
        return this.revealListener;
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        // super draws the children first, so the reveal is painted over them.
        super.dispatchDraw(canvas);
        if (canvas == null) {
            return;
        }
        if (this.revealRadius <= 0.0f) {
            // fade in a filled circle while the radius grows
            int progressAlpha = (this.currentRadius - this.startRadius) * 255 / (this.endRadius - this.startRadius) * 5;
            int alpha = 255;
            if (progressAlpha < 0) {
                alpha = 0;
            } else if (progressAlpha <= 255) {
                alpha = progressAlpha;
            }
            this.paint.setAlpha(alpha);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(this.revealPoint.x, this.revealPoint.y, this.currentRadius, this.paint);
        } else {
            // Rises linearly from 0 at startRadius to 255 at endRadius; with start 0 and end 100,
            // a current radius of 50 gives 12750/100 = 127.
            int alpha = (this.currentRadius - this.startRadius) * 255 / (this.endRadius - this.startRadius);
            this.paint.setShader(this.gradient);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(this.revealPoint.x, this.revealPoint.y, this.revealRadius, this.paint);
            this.paint.setShader(null);
            // This second pass, without the shader, covers the gradient disc with the paint's own
            // color at that alpha, so the disc grows more solid as the radius grows.
            this.paint.setAlpha(alpha);
            canvas.drawCircle(this.revealPoint.x, this.revealPoint.y, this.revealRadius, this.paint);
            // opaque ring between the transparent radius and the current radius
            float ringWidth = this.currentRadius - this.revealRadius;
            float arcRadius = ringWidth / 2 + this.revealRadius;
            this.paint.setAlpha(255);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(ringWidth);
            float x = this.revealPoint.x;
            float y = this.revealPoint.y;
            canvas.drawArc(x - arcRadius, y - arcRadius, x + arcRadius, arcRadius + y, 0.0f, 360.0f, false, this.paint);
        }
        if (this.clipRound) {
            // The path is rebuilt every frame from the measured size, so it follows any resize.
            this.roundPath.reset();
            this.roundPath.addRoundRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), DensityUtils.dpToPx(getContext(), 8.0f), DensityUtils.dpToPx(getContext(), 8.0f), Path.Direction.CW);
            canvas.drawPath(this.roundPath, this.roundPaint);
        }
    }

    public final void prepare() {
        float transparentRadius = this.revealRadius;
        // Only the ring mode uses the gradient, so nothing is built when revealRadius is not
        // positive.
        if (transparentRadius <= 0.0f) {
            return;
        }
        float x = this.revealPoint.x;
        float y = this.revealPoint.y;
        int color = this.revealColor;
        // from the half-transparent reveal color in the centre to the opaque one at the edge
        this.gradient = new RadialGradient(x, y, transparentRadius, 2130706432 + (0xffffff & color), color, Shader.TileMode.CLAMP);
    }

    public final void startAnimation() {
        // Animates from currentRadius rather than startRadius; calling setCurrentProgress(0)
        // beforehand makes it start from startRadius.
        ValueAnimator animator = ValueAnimator.ofInt(this.currentRadius, this.endRadius);
        animator.setDuration(this.animDuration);
        animator.addUpdateListener(new ProgressUpdateListener(this, animator, 0));
        animator.addListener(new AnimationEndListener(this, 1, 1));
        animator.start();
        this.animator = animator;
    }

    public final RectF getArcRectF() {
        return this.arcRectF;
    }

    public final RectF getRoundRectF() {
        return this.roundRectF;
    }

    public final float getTransparentRadius() {
        return this.revealRadius;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public final void setCurrentProgress(float progress) {
        int start = this.startRadius;
        // The product is truncated to an int: start 20, end 220 and progress 0.5 give 120.
        this.currentRadius = start + (int) ((this.endRadius - start) * progress);
        invalidate();
    }

    /**
     * Rebuilds the gradient only if one already exists, so the first one has to come from
     * prepare.
     */
    public final void setTransparentRadius(float transparentRadius) {
        this.revealRadius = transparentRadius;
        if (this.gradient != null) {
            prepare();
        }
    }

    public final void setRevealListener(RevealListener listener) {
        this.revealListener = listener;
    }

    public RevealAnimationView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public RevealAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
