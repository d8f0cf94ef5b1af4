/*
 * Rounds this layout's corners inside an offscreen layer. The constructor prepares the erasing
 * paint and an inverse-filled path once. Each draw paints the content first and then rebuilds the
 * path from the measured size, so the rounding follows size changes without any cached bitmap.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.DensityUtils;

/**
 * Masks its drawn content with a fixed 8dp rounded rect using DST_OUT on the area outside it.
 */
public final class RoundedRelativeLayout extends RelativeLayout {
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Path clipPath = new Path();
    public final RectF clipBounds = new RectF();

    public RoundedRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundedRelativeLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipPath = new Path();
        // With an inverse fill type, the path covers the area outside the rounded rect, so drawing
        // it with DST_OUT clears only the corners.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The path is drawn after content is painted so that DST_OUT acts on it, inside a layer
        // of its own.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null);
        super.draw(canvas);
        // reset keeps the fill type set in the constructor, so only the geometry is rebuilt on
        // each frame.
        clipPath.reset();
        float width = (float) getMeasuredWidth();
        float height = (float) getMeasuredHeight();
        // Both radii use the same converted 8 dp value, so the corners are circular rather than
        // elliptical.
        clipPath.addRoundRect(
                0.0f,
                0.0f,
                width,
                height,
                DensityUtils.dpToPx(getContext(), 8.0f),
                DensityUtils.dpToPx(getContext(), 8.0f),
                Path.Direction.CW);

        if (canvas != null) {
            canvas.drawPath(clipPath, clipPaint);
            // Restoring the saved count composites the layer, with its corners cleared, back onto
            // the underlying canvas.
            canvas.restoreToCount(saveCount);
        }
    }
}
