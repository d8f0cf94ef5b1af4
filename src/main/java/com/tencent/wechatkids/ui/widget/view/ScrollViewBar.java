package com.tencent.wechatkids.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.r0_2;

import app.network.DensityUtils;

/**
 * A thin bar beside an ObservableScrollView that shows how far it is scrolled; update() takes the
 * scroll view's position (its listener calls it on each scroll).
 */
public class ScrollViewBar extends View {
    public float barWidth;
    public ObservableScrollView scrollView;

    private int range;
    private int extent;
    private int offset;
    private Paint paint;

    public ScrollViewBar(Context context) {
        this(context, null);
    }

    public ScrollViewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = DensityUtils.dpToPx(context, 3.0f);
    }

    public void update(ObservableScrollView view) {
        range = view.getScrollRange();
        extent = view.getScrollExtent();
        offset = view.getScrollOffset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (range <= extent) {
            return;
        }
        if (paint == null) {
            paint = new r0_2(3, this).c();
            paint.setColor(0xB3FFFFFF);
        }
        float track = getHeight() - barWidth;
        float length = Math.max(barWidth, track * extent / range);
        float top = (track - length) * offset / (range - extent) + barWidth / 2;
        float x = getWidth() / 2f;
        canvas.drawLine(x, top, x, top + length, paint);
    }
}
