/*
 * Draws its drawable so its bottom sits at the line bottom plus baselineOffset, raised by the font
 * descent when aligned to the baseline.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class VerticalImageSpan extends ImageSpan {

    public int baselineOffset;

    public VerticalImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // With bottom 40, bounds bottom 30 and offset 2, transY is 12; ALIGN_BASELINE with descent
        // 5 makes it 7.
        int transY = bottom - d.getBounds().bottom + baselineOffset;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
