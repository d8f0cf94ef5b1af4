// Stand-in for the media SDK's circular progress ring (com.tencent.mm.plugin.mmsight.ui.
// MMSightCircularProgressBar), which is not available here. It draws currentProgress of maxProgress
// as an arc in circularColor; a ProgressHandlerAnimator (app.progress) moves currentProgress from
// initProgress over durationMs. Only the members the app's click dispatcher uses.
package com.tencent.mm.plugin.mmsight.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.callback.ProgressCallbackBridge;
import app.progress.ProgressHandlerAnimator;

public class MMSightCircularProgressBar extends View {
    public int initProgress;
    public int maxProgress = 100;
    public int durationMs;
    public float currentProgress;
    public boolean isStarted;
    public ProgressHandlerAnimator animator;
    public ProgressCallbackBridge progressCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public MMSightCircularProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f * context.getResources().getDisplayMetrics().density);
    }

    public void setInitProgress(int progress) {
        initProgress = progress;
        currentProgress = progress;
    }

    public void setMaxProgress(int progress) {
        maxProgress = progress;
    }

    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setCircularColor(int color) {
        paint.setColor(color);
    }

    public void setProgressCallback(ProgressCallbackBridge callback) {
        progressCallback = callback;
    }

    /** Stops a running animator and empties the ring. */
    public void reset() {
        if (animator != null) {
            animator.isRunning = false;
            animator = null;
        }
        isStarted = false;
        currentProgress = initProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = maxProgress <= 0 ? 0f : 360f * currentProgress / maxProgress;
        canvas.drawArc(bounds, -90f, sweep, false, paint);
    }
}
