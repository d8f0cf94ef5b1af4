package device

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import app.keepalive.KeepAliveHelper

/**
 * Screen shape and the layout sizes that follow from it. The sizes come from KeepAliveHelper,
 * which tracks the screen size and the compact layout switch.
 */
object DeviceAdapter {

    /** True on a round watch face. */
    @JvmStatic
    val isRound: Boolean
        get() = Resources.getSystem().configuration.isScreenRound

    /** Screen width and height in dp, as tracked by KeepAliveHelper. */
    @JvmStatic
    val screenWidthDp: Int
        get() = KeepAliveHelper.screenWidth

    @JvmStatic
    val screenHeightDp: Int
        get() = KeepAliveHelper.screenHeight

    /** Horizontal list padding for the current screen. */
    @JvmStatic
    fun getPaddingSize(): Dp = KeepAliveHelper.getPaddingSize()

    /** Icon size for the current layout; also the bottom padding of lists. */
    @JvmStatic
    fun getIconSize(): Dp = KeepAliveHelper.getIconSize()
}
