package avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An avatar or menu icon on a coloured disc: the picture is drawn over a disc of the mask colour
 * and, when circle is set, cut to a circle. Its background (a disc, or a rectangle when circle is
 * off) takes the colour given to setColor / applyColor once backgroundApplied is set.
 */
public class AvatarImageView extends AppCompatImageView {
    public boolean circle;
    public boolean backgroundApplied;
    public int color;
    public int maskColor;

    private final Path clipPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** With apply set, the background becomes a shape in the current colour; otherwise it is cleared. */
    public void refreshBackground(boolean apply) {
        if (!apply) {
            super.setBackground(null);
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(circle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        shape.setColor(color);
        super.setBackground(shape);
    }

    /** Draws the background again from the current settings. */
    public void refresh() {
        refreshBackground(backgroundApplied);
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        backgroundApplied = true;
        refresh();
    }

    public void applyColor(int color) {
        setColor(color);
    }

    /** Keeps the shape: a colour set on the view colours its disc. */
    @Override
    public void setBackgroundColor(int color) {
        setColor(color);
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        if (circle) {
            clipPath.reset();
            clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        if (maskColor != 0) {
            maskPaint.setColor(maskColor);
            canvas.drawOval(0, 0, getWidth(), getHeight(), maskPaint);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
