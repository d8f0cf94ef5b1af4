package com.tencent.wechatkids.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.r0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.network.DensityUtils;

/**
 * A thin bar beside a list that shows how far it is scrolled: attachToRecyclerView follows the
 * list, setTotalCount tells it the number of items (a list of one screen shows no bar).
 * animating is set while a fade-in (fadeInAnimator) runs.
 */
public class RecycleScrollBar extends View {
    public float barWidth;
    public boolean animating;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator scrollAnimator;

    private RecyclerView recyclerView;
    private int totalCount;
    private Paint paint;

    public RecycleScrollBar(Context context) {
        this(context, null);
    }

    public RecycleScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = DensityUtils.dpToPx(context, 3.0f);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RecyclerView list = recyclerView;
        if (list == null || totalCount <= 1) {
            return;
        }
        int range = list.computeVerticalScrollRange();
        int extent = list.computeVerticalScrollExtent();
        if (range <= extent) {
            return;
        }
        if (paint == null) {
            paint = new r0_2(2, this).c();
            paint.setColor(0xB3FFFFFF);
        }
        float track = getHeight() - barWidth;
        float length = Math.max(barWidth, track * extent / range);
        float top = (track - length) * list.computeVerticalScrollOffset() / (range - extent) + barWidth / 2;
        float x = getWidth() / 2f;
        canvas.drawLine(x, top, x, top + length, paint);
    }
}
