package app.voip

import android.view.WindowManager
import app.core.AppUtils

/** Removes the incoming-call overlay window (AppUtils.overlayLayout) if one is shown. */
internal fun removeIncomingCallOverlay() {
    val overlay = AppUtils.overlayLayout ?: return
    // The reference is cleared first, so a failing removeView leaves nothing behind.
    AppUtils.overlayLayout = null
    try {
        (overlay.context.getSystemService("window") as WindowManager).removeView(overlay)
    } catch (_: Throwable) {
    }
}
