package app.ui.components

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Lambda

/** Reports whether [scrollState] can scroll forward or backward. */
class ScrollEdgeCheck(
    @JvmField val scrollState: ScrollState,
    @JvmField val kind: Int,   // 0=CAN_SCROLL_FWD, otherwise CAN_SCROLL_BWD
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Any kind other than 0 reports canScrollBackward. The Boolean is returned boxed as Any?.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> scrollState.canScrollForward
        else -> scrollState.canScrollBackward
    }
}
