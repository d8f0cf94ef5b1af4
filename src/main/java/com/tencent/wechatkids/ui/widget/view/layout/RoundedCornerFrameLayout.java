/*
 * Clips this frame layout and its children to rounded corners. Everything is drawn into an
 * offscreen layer, and an alpha-only rounded-rect mask is then composited over it with DST_IN,
 * which keeps pixels only where the mask is opaque. One radius, read from the styleable, applies
 * to all four corners. The mask is built lazily in draw at the canvas size and cached until
 * onLayout or setRadius drops it, so the next draw rebuilds it with the current size and radii.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.wechatkids.R;

import widget.CornerRadii;

/**
 * TODO 轻量化圆角的实现
 */
public class RoundedCornerFrameLayout extends FrameLayout {
    public CornerRadii cornerRadii;
    public Paint maskPaint;
    public Bitmap maskBitmap;

    public RoundedCornerFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Index 0 is the first attribute in the styleable. A missing value gives 0, which leaves the
     * corners square, because draw masks only when some radius is above zero.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.RoundedCornerFrameLayout, defStyle, 0);
        float defaultRadius = a.getDimension(0, 0f);
        a.recycle();

        cornerRadii = new CornerRadii(defaultRadius, defaultRadius, defaultRadius, defaultRadius);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Without this, the framework skips draw(Canvas) for a layout with no background, and the
        // mask would never be applied.
        setWillNotDraw(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        // A zero-sized canvas is skipped because Bitmap.createBitmap rejects a zero width or
        // height.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }
        // 使用 SaveLayer 防止圆角外的背景色的填充
        int count = canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        // 用缓存的遮罩位图裁剪圆角
        if (cornerRadii.topLeft > 0 || cornerRadii.topRight > 0 || cornerRadii.bottomLeft > 0 || cornerRadii.bottomRight > 0) {
            if (maskBitmap == null) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                final Canvas imageDrawingCanvas = new Canvas(mask);
                final Path mPath = new Path();

                RectF rect = new RectF(0, 0, width, height);
                // Radii are given as x and y pairs per corner, in the order top-left, top-right,
                // bottom-right, bottom-left. With radius 16 on a 200 by 100 view, each corner
                // keeps a 16 px quarter-circle arc.
                mPath.addRoundRect(rect, new float[]{
                                cornerRadii.topLeft, cornerRadii.topLeft,
                                cornerRadii.topRight, cornerRadii.topRight,
                                cornerRadii.bottomRight, cornerRadii.bottomRight,
                                cornerRadii.bottomLeft, cornerRadii.bottomLeft},
                        Path.Direction.CCW
                );
                mPath.setFillType(Path.FillType.WINDING);
                imageDrawingCanvas.drawPath(mPath, new Paint(Paint.ANTI_ALIAS_FLAG));

                maskBitmap = mask;
            }
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass drops the cached mask, even when the bounds did not change, so the
        // next draw sizes it to the current canvas.
        super.onLayout(changed, l, t, r, b);
        // 强制刷新 mask
        maskBitmap = null;
    }

    /**
     * 动态设定圆角半径
     *
     * @param r 圆角半径
     */
    public void setRadius(float r) {
        cornerRadii.topLeft = r;
        cornerRadii.topRight = r;
        cornerRadii.bottomLeft = r;
        cornerRadii.bottomRight = r;
        // When no mask is cached, the new radii are used by the next draw. postInvalidate allows
        // this to be called off the UI thread.
        if (maskBitmap != null) {
            // 重新计算遮盖
            maskBitmap = null;
            // 刷新界面
            postInvalidate();
        }
    }
}
