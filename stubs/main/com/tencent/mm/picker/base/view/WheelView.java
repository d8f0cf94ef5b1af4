// Stand-in for the media SDK's wheel picker view (com.tencent.mm.picker.base.view.WheelView), which is
// not available here. A vertical wheel over a WheelAdapter: drag or fling to scroll, it settles on the
// nearest item; the item in the middle row is the current one. Only the members the app uses: the
// text size and centre colour fields, setAdapter/getAdapter, setCurrentItem/getCurrentItem,
// setGravity, setCyclic (field o), and the scroll state the app's timer tasks work on
// (getTotalScrollY/setTotalScrollY, getItemHeight, getInitPosition, getItemsCount, a() to stop a
// running scroll, b(i) the text of an item, d(mode) to settle, getHandler()).
package com.tencent.mm.picker.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mm.picker.base.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WheelView extends View {
    /** Messages of the wheel's handler: redraw, settle on the nearest item, item selected. */
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SETTLE = 2000;
    public static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 5;

    public float textSize;
    public int centerTextColor = 0xFFFFFFFF;
    public int outerTextColor = 0x80FFFFFF;
    public int centerTextAlpha = 0xFF;
    public final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cyclic: true wraps around the ends, false stops at the first and last items. */
    public boolean o = true;

    private WheelAdapter adapter;
    private int gravity = Gravity.CENTER;
    private int initPosition;
    private int selectedItem;
    private float totalScrollY;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                d(2);
            } else if (msg.what == MSG_SELECTED) {
                String text = b(getCurrentItem());
                if (text != null && !text.isEmpty()) {
                    setContentDescription(text);
                }
            }
        }
    };
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        outerTextPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                a();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setTotalScrollY(clamp(totalScrollY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling(velocityY);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int index) {
        a();
        selectedItem = index;
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        if (o) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        selectedItem = index;
        return selectedItem;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.o = cyclic;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public final float getItemHeight() {
        int h = getHeight();
        return h > 0 ? h / (float) VISIBLE_ITEMS : textSize * 2;
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Stops a running fling or settle. */
    public final void a() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** The text of the item at index, or null without an adapter. */
    public final String b(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return null;
        }
        Object item = adapter.getItem(index);
        return item == null ? null : item.toString();
    }

    /** Settles on the nearest item (the mode only says who asked: a drag, a fling or a tap). */
    public final void d(int mode) {
        a();
        float itemHeight = getItemHeight();
        float offset = totalScrollY % itemHeight;
        float target = Math.abs(offset) > itemHeight / 2 ? totalScrollY - offset + Math.signum(offset) * itemHeight : totalScrollY - offset;
        target = clamp(target);
        final float end = target;
        future = executor.scheduleWithFixedDelay(() -> {
            float remaining = end - totalScrollY;
            if (Math.abs(remaining) <= 1) {
                totalScrollY = end;
                a();
                handler.sendEmptyMessage(MSG_INVALIDATE);
                handler.sendEmptyMessage(MSG_SELECTED);
                return;
            }
            float step = remaining * 0.1f;
            if (Math.abs(step) < 1) {
                step = Math.signum(remaining);
            }
            totalScrollY += step;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    private void fling(float velocityY) {
        a();
        final float[] velocity = {Math.max(-2000f, Math.min(2000f, velocityY))};
        future = executor.scheduleWithFixedDelay(() -> {
            if (Math.abs(velocity[0]) <= 20f) {
                a();
                handler.sendEmptyMessage(MSG_SETTLE);
                return;
            }
            float next = clamp(totalScrollY - velocity[0] / 100f);
            if (next == totalScrollY) {
                velocity[0] = 0;
            }
            totalScrollY = next;
            velocity[0] = velocity[0] > 0 ? velocity[0] - 20f : velocity[0] + 20f;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }, 0, 5, TimeUnit.MILLISECONDS);
    }

    private float clamp(float scrollY) {
        if (o) {
            return scrollY;
        }
        float itemHeight = getItemHeight();
        float min = -initPosition * itemHeight;
        float max = (getItemsCount() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(max, scrollY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the wheel shows five rows of twice the text size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (textSize * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && future == null) {
            d(0);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        a();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        centerTextPaint.setTextSize(textSize);
        centerTextPaint.setColor(centerTextColor);
        centerTextPaint.setAlpha(centerTextAlpha);
        outerTextPaint.setTextSize(textSize * 0.8f);
        outerTextPaint.setColor(outerTextColor);
        int shift = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - shift * itemHeight;
        float centerY = getHeight() / 2f;
        float x;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        Paint.Align align = horizontal == Gravity.LEFT ? Paint.Align.LEFT : horizontal == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER;
        x = align == Paint.Align.LEFT ? getPaddingLeft() : align == Paint.Align.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        centerTextPaint.setTextAlign(align);
        outerTextPaint.setTextAlign(align);
        Rect bounds = new Rect();
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = initPosition + shift + row;
            if (o) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = b(index);
            if (text == null) {
                continue;
            }
            float y = centerY + row * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerTextPaint : outerTextPaint;
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, x, y + bounds.height() / 2f, paint);
        }
    }
}
