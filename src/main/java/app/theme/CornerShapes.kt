package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.keepalive.KeepAliveHelper

/**
 * compactLayout enlarges every radius: small 16 to 24 dp, medium 20 to 26 dp, large 12 to 16 dp.
 * Each getter builds a new shape, while circleShape is shared.
 */
object CornerShapes {

    val circleShape: RoundedCornerShape = CircleShape

    val cornerShapeSmall: RoundedCornerShape
        get() = RoundedCornerShape((if (KeepAliveHelper.compactLayout) 24 else 16).dp)

    val cornerShapeMedium: RoundedCornerShape
        get() = RoundedCornerShape((if (KeepAliveHelper.compactLayout) 26 else 20).dp)

    val cornerShapeLarge: RoundedCornerShape
        get() = RoundedCornerShape((if (KeepAliveHelper.compactLayout) 16 else 12).dp)

    val buttonShape: RoundedCornerShape get() = circleShape
    fun card(): RoundedCornerShape = cornerShapeMedium
}
