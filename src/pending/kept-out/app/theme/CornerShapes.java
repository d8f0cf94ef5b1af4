/*
 * Gives three rounded-corner shapes whose radius depends on KeepAliveHelper.compactLayout, plus
 * the shared circle shape. Each getter builds a new shape on every call.
 */
package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

import app.keepalive.KeepAliveHelper;

public abstract class CornerShapes {

    public static final RoundedCornerShape circleShape = RoundedCornerShapeKt.getCircleShape();

    public static RoundedCornerShape getCornerShapeSmall() {
        // A compact layout uses 24 dp instead of 16.
        float size = KeepAliveHelper.compactLayout ? 24 : 16;
        return RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(size));
    }

    public static RoundedCornerShape getCornerShapeMedium() {
        float size = KeepAliveHelper.compactLayout ? 26 : 20;
        return RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(size));
    }

    public static RoundedCornerShape getCornerShapeLarge() {
        // Large is 16 or 12 dp, smaller than small and medium in either layout.
        float size = KeepAliveHelper.compactLayout ? 16 : 12;
        return RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(size));
    }
}
