package com.tencent.wechatkids.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.r0_2;

import app.network.DensityUtils;
import kids.ui.AnimationEndListener;

/**
 * A turning arc that shows while messages load. startAnimation starts it; when the animator ends
 * (it is cancelled) the value goes back to -1 and nothing is drawn.
 */
public class LoadingSpinView extends View {
    public ValueAnimator animator;
    public Shader shader;
    public MaskFilter maskFilter;
    public float strokeWidth;
    /** Set while startAnimation's spin runs; whoever stops the spin clears it. */
    public boolean spinning;

    private int animateValue = -1;
    private Paint paint;
    private final RectF arc = new RectF();

    public LoadingSpinView(Context context) {
        this(context, null);
    }

    public LoadingSpinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingSpinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = DensityUtils.dpToPx(context, 3.0f);
    }

    /** Turns the arc once a second until the animator is cancelled. */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        ValueAnimator spin = ValueAnimator.ofInt(0, 360);
        spin.setDuration(1000L);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(a -> setAnimateValue((Integer) a.getAnimatedValue()));
        spin.addListener(new AnimationEndListener(this, 0, 1));
        animator = spin;
        spinning = true;
        spin.start();
    }

    /** The arc's angle in degrees; -1 hides it. */
    public void setAnimateValue(int value) {
        animateValue = value;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, Color.WHITE);
        paint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animateValue < 0) {
            return;
        }
        if (paint == null) {
            paint = new r0_2(1, this).c();
        }
        float inset = strokeWidth + 1;
        arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.save();
        canvas.rotate(animateValue, getWidth() / 2f, getHeight() / 2f);
        canvas.drawArc(arc, 0f, 300f, false, paint);
        canvas.restore();
    }
}
