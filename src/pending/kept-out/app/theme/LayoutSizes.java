/*
 * Fixed dp spacings, plus a card width and text sizes picked from the smaller of KeepAliveHelper's
 * screen width and height. Every size getter uses the same cut: a smaller side below 210 gives the
 * compact value.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;

import app.keepalive.KeepAliveHelper;

public abstract class LayoutSizes {

    public static final float smallSpacing = Dp.constructor_impl(11);
    public static final float tinySpacing = Dp.constructor_impl(8);
    public static final float mediumSpacing = Dp.constructor_impl(26);
    public static final float bodySpacing = Dp.constructor_impl(14);
    public static final float largeIconSize = Dp.constructor_impl(44);
    public static final float maxWidth = Dp.constructor_impl(112);

    public static float getCardWidth() {
        // Using the smaller side gives the same result in portrait and landscape. A 200 by 240
        // screen has min 200, which is below 210, so the card is 168 dp; a 220 by 240 screen gives
        // 190 dp.
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        return screenMin < 210 ? Dp.constructor_impl(168) : Dp.constructor_impl(190);
    }

    public static long getTitleSize() {
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        // Compact screens get 16 sp titles instead of 17.
        return screenMin < 210 ? androidx.compose.ui.unit.TextUnitKt.getSp(16) : androidx.compose.ui.unit.TextUnitKt.getSp(17);
    }

    public static long getBodySize() {
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        return screenMin < 210 ? androidx.compose.ui.unit.TextUnitKt.getSp(12) : androidx.compose.ui.unit.TextUnitKt.getSp(13);
    }

    public static long getSubtitleSize() {
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        return screenMin < 210 ? androidx.compose.ui.unit.TextUnitKt.getSp(12.5) : androidx.compose.ui.unit.TextUnitKt.getSp(13);
    }

    public static long getLabelSize() {
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        return screenMin < 210 ? androidx.compose.ui.unit.TextUnitKt.getSp(9.5) : androidx.compose.ui.unit.TextUnitKt.getSp(10);
    }

    public static long getCaptionSize() {
        float screenMin = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight);
        // The compact caption of 8.5 sp matches FontSizes.captionSize; larger screens get 9 sp.
        return screenMin < 210 ? androidx.compose.ui.unit.TextUnitKt.getSp(8.5) : androidx.compose.ui.unit.TextUnitKt.getSp(9);
    }

    public static float getSmallSpacing() {
        return smallSpacing;
    }
}
