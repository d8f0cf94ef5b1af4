/*
 * Holds the app's fixed colour values as Compose colour longs and assembles a Wear Compose Colors
 * palette from some of them plus literal values. Several values repeat: surface and surfaceVariant
 * hold the same colour, and the palette puts primary, primaryVariant and white each into two
 * slots. The getters return the fields directly.
 */
package app.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.wear.compose.material.Colors;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ColorPalette {

    public static final long primary = ColorKt.Color(4289776633L);
    public static final long primaryVariant = ColorKt.Color(4278459962L);
    public static final long background = ColorKt.Color(4280164392L);
    public static final long surface = ColorKt.Color(4280098857L);
    public static final long error = ColorKt.Color(4294936957L);
    public static final long onPrimary = ColorKt.Color(4280494136L);
    public static final long onSecondary = ColorKt.Color(4288850102L);
    public static final long onSurface = ColorKt.Color(4280435556L);
    public static final long primaryMuted = ColorKt.Color(4281648985L);
    public static final long primaryContainer = ColorKt.Color(4280232766L);
    public static final long errorDark = ColorKt.Color(4282061334L);
    public static final long errorLight = ColorKt.Color(4294956554L);
    public static final long onPrimaryMuted = ColorKt.Color(4281218114L);
    public static final long surfaceVariant = ColorKt.Color(4280098857L);
    public static final long outline = ColorKt.Color(4281608460L);
    public static final long onSurfaceMuted = ColorKt.Color(4279382044L);
    public static final long scrim = ColorKt.Color(3640655872L);
    public static final long overlay = ColorKt.Color(3860802366L);
    public static final long secondary2 = ColorKt.Color(4285428868L);
    public static final long primaryAccent = ColorKt.Color(4292273407L);
    public static final long black = ColorKt.Color(4278190080L);
    public static final long white = ColorKt.Color(4294967295L);

    static {
        ColorKt.Color(4280584765L);
        ColorKt.Color(4284212862L);
        ColorKt.Color(4280756789L);
        ColorKt.Color(4287548919L);
        ColorKt.Color(780908024);
    }

    /**
     * Arguments are positional, each filling the Colors slot at its position. The 2056 mask has
     * bits 3 and 11 set, so the two 0L arguments at those positions are ignored and the Colors
     * defaults are used instead, while the trailing null marker selects this defaults-aware
     * constructor.
     */
    public static final Colors palette = new Colors(
            primary,
            ColorKt.Color(4287346168L),
            primary,
            0L,
            black,
            ColorKt.Color(4279638047L),
            error,
            primaryVariant,
            primaryVariant,
            white,
            white,
            0L,
            Color.Companion.getWhite_0d7_KjU(),
            2056,
            (DefaultConstructorMarker) null
    );

    public static final long getBackground() {
        return background;
    }

    public static final long getOnSurface() {
        return onSurface;
    }

    public static final long getSurface() {
        return surface;
    }

    public static final long getPrimary() {
        return primary;
    }

    public static final long getOnPrimary() {
        return onPrimary;
    }

    /**
     * Returns the field named secondary2, which the palette built above does not use.
     */
    public static final long getSecondary() {
        return secondary2;
    }

    public static final long getOnSecondary() {
        return onSecondary;
    }
}
