package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keepalive.KeepAliveHelper

/**
 * Sizes that step down when the smaller screen dimension is below 210. Fixed dp values sit
 * alongside them.
 */
object LayoutSizes {

    val smallSpacing: Dp = 11.dp
    val tinySpacing: Dp = 8.dp
    val mediumSpacing: Dp = 26.dp
    val bodySpacing: Dp = 14.dp
    val largeIconSize: Dp = 44.dp
    val maxWidth: Dp = 112.dp
    val bubblePadding: Dp = 10.dp
    val mediaSize: Dp = maxWidth

    private val small: Boolean
        get() = minOf(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight) < 210

    /**
     * Using the smaller dimension keeps the result the same in both orientations. Example: a 200
     * by 240 screen gives 168 dp, and 220 by 240 gives 190 dp.
     */
    val cardWidth: Dp
        get() = if (small) 168.dp else 190.dp

    /** Below 210 each text size is 0.5 to 1 sp smaller. */
    val titleSize: TextUnit
        get() = if (small) 16.sp else 17.sp

    val bodySize: TextUnit
        get() = if (small) 12.sp else 13.sp

    val subtitleSize: TextUnit
        get() = if (small) 12.5.sp else 13.sp

    val labelSize: TextUnit
        get() = if (small) 9.5.sp else 10.sp

    val captionSize: TextUnit
        get() = if (small) 8.5.sp else 9.sp
}
