/*
 * Draws a text watermark across its whole bounds, repeated in staggered rows on a canvas rotated
 * by 45 degrees. The constructor builds one bold, anti-aliased paint with an app color and a 21sp
 * text size, and measures the text width once. draw uses that width to space the copies and
 * recomputes the diagonal of the bounds on every call.
 */
package watermark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import app.util2.AndroidUtils;
import app.network.DensityUtils;
import app.rx.RxRuntime;

import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.wechat.base.R;

public final class WatermarkDrawable extends Drawable {
    public final String watermarkText;
    public final Paint paint;
    public final int textWidth;
    public int height;
    public double diagonal;

    public WatermarkDrawable(String waterMark) {
        super();
        AndroidUtils.requireNonNullNamed(waterMark, "waterMark");
        this.watermarkText = waterMark;

        Paint paint = new Paint();

        BaseApplication application = BaseApplication.app;
        paint.setColor(RxRuntime.getAppContext().getColor(R.color.warter_mark));
        paint.setTextSize(DensityUtils.spToPx(RxRuntime.getAppContext(), 21.0f));
        // Measured at this point, before the typeface is changed below, and used for all spacing
        // in draw.
        this.textWidth = (int) paint.measureText(waterMark);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        AndroidUtils.requireNonNullNamed(canvas, "canvas");
        this.height = this.getBounds().height();
        int width = this.getBounds().width();
        int height = this.height;

        // Tiling over the whole diagonal keeps the corners covered after rotation. For example,
        // 300 by 400 bounds give a diagonal of 500.
        this.diagonal = Math.sqrt(width * width + height * height);

        canvas.save();
        canvas.rotate(45.0F);

        double top = -this.diagonal;
        double two = 2.0F;
        // Rows start at minus half the diagonal and step by diagonal/2.2 until they pass the
        // diagonal. With a diagonal of 500 the rows fall at -250, about -23, 205 and 432, so four
        // rows.
        double rowY = top / two;
        int row = 0;

        // Tiles the text along the rotated canvas, shifting every other row
        while (rowY <= this.diagonal) {
            float stagger = row % 2;
            float textWidth = this.textWidth;
            // Odd rows start a third of the text width to the right. With a width of 90, row 1
            // starts at 30, and copies step by 108 while x stays below 750: 30, 138, up to 678, so
            // seven copies.
            float col = stagger * textWidth / 3;
            double diagonal;
            while (true) {
                double x = col;
                diagonal = this.diagonal;
                double factor = 1.5F;
                // A text width of 0 or less stops the row at once, so the inner loop cannot run
                // forever.
                if (!(x < factor * diagonal) || textWidth <= 0) {
                    break;
                }
                canvas.drawText(this.watermarkText, col, (float) rowY, this.paint);
                col += 1.2F * textWidth;
            }

            // The local diagonal was read inside the inner loop and equals this.diagonal.
            rowY += diagonal / 2.2;
            ++row;
        }

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the text pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
