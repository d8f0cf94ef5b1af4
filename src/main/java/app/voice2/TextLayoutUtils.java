/*
 * Two pass-through helpers for building typefaces and StaticLayouts.
 */
package app.voice2;

import android.graphics.Typeface;
import android.text.StaticLayout;

public abstract class TextLayoutUtils {
    public static final android.graphics.Typeface createTypeface(android.graphics.Typeface typeface, boolean italic) {
        // Uses the weight overload with the fixed value 4 and keeps the caller's italic flag.
        return Typeface.create(typeface, 4, italic);
    }

    public static final void setUseLineSpacingFromFallbacks(android.text.StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
