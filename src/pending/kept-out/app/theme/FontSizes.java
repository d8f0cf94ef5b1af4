/*
 * Fixed sp text sizes; smallTextSize and bodyTextSize repeat smallBodySize and bodySize at 11 and
 * 13 sp.
 */
package app.theme;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class FontSizes {

    public static final int defaultIndex = 0;
    public static final long captionSize = TextUnitKt.getSp(8.5);
    public static final long labelSize = TextUnitKt.getSp(9.5);
    public static final long tinySize = TextUnitKt.getSp(10.5);
    public static final long smallBodySize = TextUnitKt.getSp(11);
    public static final long subtitleSize = TextUnitKt.getSp(12.5);
    public static final long bodySize = TextUnitKt.getSp(13);
    public static final long headlineSize = TextUnitKt.getSp(15);
    public static final long titleSize = TextUnitKt.getSp(17);
    public static final long smallTextSize = TextUnitKt.getSp(11);
    public static final long bodyTextSize = TextUnitKt.getSp(13);

    /**
     * Always 8.5 sp, unlike LayoutSizes.getCaptionSize, which picks a size by screen.
     */
    public static long getCaptionSize() {
        return captionSize;
    }
}
