/*
 * Three fixed dp spacing tokens: small 9, medium 14 and large 16.
 */
package app.theme;

import androidx.compose.ui.unit.Dp;

public abstract class SpacingTokens {

    public static final float spacingMedium = Dp.constructor_impl(14);
    public static final float spacingSmall = Dp.constructor_impl(9);
    public static final float spacingLarge = Dp.constructor_impl(16);

    static {
        Dp.constructor_impl(4);
        Dp.constructor_impl(2);
    }
}
