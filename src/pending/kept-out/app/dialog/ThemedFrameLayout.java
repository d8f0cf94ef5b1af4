/*
 * Content frame layout, built from a theme context, whose background can be replaced by a drawable
 * that BitmapUtil resolves from an int.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.ContentFrameLayout;

import ui.BitmapUtil;
import theme.ThemeContext;

public final class ThemedFrameLayout extends ContentFrameLayout {
    public ThemedFrameLayout(ThemeContext themeContext) {
        super(themeContext);
    }

    public final void applyBackground(int n) {
        ((View)this).setBackgroundDrawable(BitmapUtil.getDrawable(((View)this).getContext(), n));
    }
}
