/*
 * Draws a chat-bubble background behind its children: a rounded rectangle plus a small triangular
 * tail sticking out of the left or right edge. The side and an optional inset for the far edge are
 * read from XML once in the constructor, while the paint, corner radius and padding are lazy
 * values computed on first use. dispatchDraw paints the bubble and then calls super, so children
 * appear on top.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import com.tencent.wechatkids.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.r0_2;

import app.network.DensityUtils;


import kotlin.Lazy;
import kotlin.LazyKt;
import ui.ActivityTask;

public final class MessageLayout extends RelativeLayout {
    public static final int DIRECTION_LEFT = 0;
    public final Lazy paintLazy = LazyKt.lazy(() -> new r0_2(4, this).c());
    public final Lazy radiusLazy;
    public final RectF rectF = new RectF();
    public final int directionRight = 1;
    /**
     * Replaced in the constructor; 0 draws the tail on the left and any other value on the right.
     */
    public int direction = -1;
    public final Lazy paddingLazy;
    /**
     * Pixel inset from XML, -1 when unset, that moves the bubble's far edge: the right edge for a
     * left tail, the left edge for a right tail.
     */
    public final Integer arrowOffset;

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        Path newPath;
        CornerPathEffect cornerPathEffect;
        if (canvas == null) {
            return;
        }
        int arrowSide = this.direction;
        Integer arrowOffset = this.arrowOffset;
        if (arrowSide == 0) {
            // arrow on the left side
            float right;
            // For example, width 300 and arrowOffset 40 end the body at x=260; when unset, the
            // body ends backgroundPadding from the right edge.
            if (arrowOffset != null && arrowOffset.intValue() != -1) {
                right = getWidth() - arrowOffset.intValue();
            } else {
                right = getWidth() - getBackgroundPadding();
            }
            // The body starts backgroundPadding in from the left, leaving that strip free for the
            // tail.
            canvas.drawRoundRect(getBackgroundPadding(), 0.0f, right, getHeight(), getRadius(), getRadius(), getPaint());
            newPath = new Path();
            // The tail tip sits 5dp left of the body at y=15dp, and its base runs from y=5dp to
            // 25dp at x=2×padding+0.5dp, inside the body, so the triangle overlaps the body and no
            // seam shows.
            newPath.moveTo(getBackgroundPadding() - DensityUtils.dpToPx(getContext(), 5.0f), DensityUtils.dpToPx(getContext(), 15.0f));
            newPath.lineTo((getBackgroundPadding() * 2) + DensityUtils.dpToPx(getContext(), 0.5f), DensityUtils.dpToPx(getContext(), 5.0f));
            newPath.lineTo((getBackgroundPadding() * 2) + DensityUtils.dpToPx(getContext(), 0.5f), DensityUtils.dpToPx(getContext(), 25.0f));
            cornerPathEffect = new CornerPathEffect(DensityUtils.dpToPx(getContext(), 3.5f));
        } else {
            // arrow on the right side
            canvas.drawRoundRect(arrowOffset != null && arrowOffset.intValue() != -1 ? arrowOffset.intValue() : getBackgroundPadding(), 0.0f, getWidth() - getBackgroundPadding(), getHeight(), getRadius(), getRadius(), getPaint());
            newPath = new Path();
            // The same triangle, mirrored across the view's width.
            newPath.moveTo(getWidth() - (getBackgroundPadding() - DensityUtils.dpToPx(getContext(), 5.0f)), DensityUtils.dpToPx(getContext(), 15.0f));
            newPath.lineTo(getWidth() - (getBackgroundPadding() * 2) - DensityUtils.dpToPx(getContext(), 0.5f), DensityUtils.dpToPx(getContext(), 5.0f));
            newPath.lineTo(getWidth() - (getBackgroundPadding() * 2) - DensityUtils.dpToPx(getContext(), 0.5f), DensityUtils.dpToPx(getContext(), 25.0f));
            cornerPathEffect = new CornerPathEffect(DensityUtils.dpToPx(getContext(), 3.5f));
        }
        // The corner effect is set only for the triangle, after the body is drawn, and cleared
        // afterwards so the next frame's rounded rectangle is drawn without it.
        getPaint().setPathEffect(cornerPathEffect);
        newPath.close();
        canvas.drawPath(newPath, getPaint());
        getPaint().setPathEffect(null);
        // Children are drawn last so they sit on top of the bubble.
        super.dispatchDraw(canvas);
    }

    private final float getBackgroundPadding() {
        return ((Number) this.paddingLazy.getValue()).floatValue();
    }

    private final Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    public final float getRadius() {
        return ((Number) this.radiusLazy.getValue()).floatValue();
    }

    public MessageLayout(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.radiusLazy = LazyKt.lazy(new ActivityTask(context, 5, 1));
        this.paddingLazy = LazyKt.lazy(new ActivityTask(context, 4, 1));
        // Attributes are read by index: 1 is the side, defaulting to 0 (left), and 0 is the
        // offset, defaulting to -1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageLayout);
        this.direction = typedArray.getInt(1, 0);
        this.arrowOffset = Integer.valueOf(typedArray.getDimensionPixelOffset(0, -1));
        typedArray.recycle();
    }
}
