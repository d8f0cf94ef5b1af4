/*
 * Clips a RelativeLayout, children included, to a rectangle whose four corners can each have their
 * own radius. The radii start from a single cornerRadius XML dimension and change through
 * setRadius or setCornerRadii. draw paints the view into an offscreen layer and multiplies it by
 * an alpha mask of the rounded shape. The mask is built lazily at canvas size and cached in
 * cornerMask until the radii change or a layout pass clears it.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import com.tencent.wechatkids.wechat.base.R;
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
import android.widget.RelativeLayout;


import widget.CornerRadii;

public class RoundCornerRelativeLayout extends RelativeLayout {

    public CornerRadii cornerRadii;
    /**
     * Cached mask sized to the canvas it was built for; null means it is rebuilt on the next draw.
     */
    public Bitmap cornerMask;
    /**
     * DST_IN keeps the layer's pixels only where the mask is opaque.
     */
    public Paint maskPaint;

    @Override // android.view.ViewGroup, android.view.View
    public final void draw(Canvas canvas) {
        CornerRadii cornerRadii = this.cornerRadii;
        // With all radii zero, the view draws normally and skips the cost of an offscreen layer.
        if (cornerRadii.topLeft == 0.0f && cornerRadii.topRight == 0.0f && cornerRadii.bottomLeft == 0.0f && cornerRadii.bottomRight == 0.0f) {
            super.draw(canvas);
            return;
        }
        // An empty canvas draws nothing; a mask bitmap of zero size could not be created.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }
        // draw into a layer and cut it with a rounded-rect alpha mask
        int saveLayer = canvas.saveLayer(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), null, 31);
        super.draw(canvas);
        CornerRadii cornerRadii2 = this.cornerRadii;
        // Only a positive radius produces a mask; with none, the layer is restored unchanged.
        if (cornerRadii2.topLeft > 0.0f || cornerRadii2.topRight > 0.0f || cornerRadii2.bottomLeft > 0.0f || cornerRadii2.bottomRight > 0.0f) {
            if (this.cornerMask == null) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // ALPHA_8 is enough, because DST_IN only uses the mask's coverage.
                Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                Canvas canvas2 = new Canvas(bitmap2);
                Path path = new Path();
                RectF rectF = new RectF(0.0f, 0.0f, width, height);
                CornerRadii cornerRadii3 = this.cornerRadii;
                float topLeft = cornerRadii3.topLeft;
                float topRight = cornerRadii3.topRight;
                float bottomRight = cornerRadii3.bottomRight;
                float bottomLeft = cornerRadii3.bottomLeft;
                // addRoundRect reads radius pairs clockwise from the top-left, so bottomRight
                // comes before bottomLeft, unlike the setter's argument order.
                path.addRoundRect(rectF, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CCW);
                path.setFillType(Path.FillType.WINDING);
                // An antialiasing paint gives the mask smooth curved edges.
                canvas2.drawPath(path, new Paint(1));
                this.cornerMask = bitmap2;
            }
            canvas.drawBitmap(this.cornerMask, 0.0f, 0.0f, this.maskPaint);
        }
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveLayer);
    }

    public final void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        CornerRadii currentRadii = this.cornerRadii;
        // Unchanged radii return early and keep the cached mask.
        if (currentRadii.topLeft != topLeftRadius || currentRadii.topRight != topRightRadius || currentRadii.bottomLeft != bottomLeftRadius || currentRadii.bottomRight != bottomRightRadius) {
            currentRadii.topLeft = topLeftRadius;
            currentRadii.topRight = topRightRadius;
            currentRadii.bottomLeft = bottomLeftRadius;
            currentRadii.bottomRight = bottomRightRadius;
            // The stale mask is dropped, and postInvalidate schedules a redraw that rebuilds it.
            if (this.cornerMask != null) {
                this.cornerMask = null;
                postInvalidate();
            }
        }
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size may have changed, so the mask is rebuilt at the next draw.
        this.cornerMask = null;
    }

    public RoundCornerRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerFrameLayout, defStyle, 0);
        float dimension = typedArray.getDimension(R.styleable.RoundedCornerFrameLayout_cornerRadius, 0.0f);
        typedArray.recycle();
        // One dimension sets all four corners; without the attribute it is 0, and draw takes the
        // plain path.
        this.cornerRadii = new CornerRadii(dimension, dimension, dimension, dimension);
        Paint maskPaint = new Paint(1);
        this.maskPaint = maskPaint;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // ViewGroups skip draw by default; turning that off makes the overridden draw run.
        setWillNotDraw(false);
    }

    public void setRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }
}
