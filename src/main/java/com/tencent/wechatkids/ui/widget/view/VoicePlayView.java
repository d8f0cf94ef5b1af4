package com.tencent.wechatkids.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The moving sound bars shown while a voice message is recorded: startPlaying sets them moving,
 * stopPlaying stops them and lays them flat.
 */
public class VoicePlayView extends View {
    private static final int BARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts the bars; a second call while they move changes nothing. */
    public void startPlaying() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopPlaying() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlaying();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) (BARS * 2);
        paint.setStrokeWidth(step);
        float mid = getHeight() / 2f;
        boolean moving = animator != null;
        for (int i = 0; i < BARS; i++) {
            float level = moving ? 0.3f + 0.7f * (float) Math.abs(Math.sin(phase + i * 0.9)) : 0.15f;
            float half = mid * level;
            float x = step * (2 * i + 1);
            canvas.drawLine(x, mid - half, x, mid + half, paint);
        }
    }
}
