package app.media3;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of the older screens: plain text toasts, and toasts with an icon above the text (a
 * custom view, centred on the round screen). Texts are drawn in {@link #typeface}.
 */
public final class ToastUtil {

    /** The face toast texts are drawn in. */
    public static Typeface typeface = Typeface.DEFAULT;

    /** The same face, under the name some callers read. */
    public static Typeface defaultTypeface = typeface;

    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    /** A toast whose view shows icon (when not null) above text. */
    public static Toast create(Context context, CharSequence text, Drawable icon) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            layout.addView(image);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        layout.addView(textView);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeColoredToast(Context context, CharSequence text, Drawable icon) {
        return create(context, text, icon);
    }

    public static Toast makeIconToast(Context context, CharSequence text, Drawable icon) {
        return create(context, text, icon);
    }
}
