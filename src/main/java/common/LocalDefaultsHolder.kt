package common

import ui.BitmapUtil

/**
 * Values the screens of the older version read for their watermark: whether it shows on every
 * screen (by default only off a watch screen) and the logged-in user's name.
 */
object LocalDefaultsHolder {
    /** True shows the watermark on a watch screen too; off in this build. */
    @JvmField
    var watermarkForced: Boolean = false

    /** The logged-in user's name, or "" while nobody is logged in. */
    @JvmStatic
    val selfUserName: String
        get() = BitmapUtil.getLoginInfo().latestUser?.username ?: ""
}
