package app.ui.components

import androidx.compose.foundation.gestures.ScrollableState

/**
 * Process-wide rotary routing set up by RotaryLayer, rotaryCrown and rotaryScrollable: whether a
 * rotary layer is composed, the crown handler of the element that holds it, and the scrollable
 * the crown drives. [dispatch] hands one crown delta to them.
 */
object RotaryInterceptor {

    @Volatile
    var enabled: Boolean = false
        private set

    @Volatile
    var handler: ((Int) -> Unit)? = null
        private set

    @Volatile
    var scrollTarget: ScrollableState? = null
        private set

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /** Installs [onScroll] while [active]; clearing passes active = false and null. */
    fun setActive(active: Boolean, onScroll: ((Int) -> Unit)?) {
        handler = if (active) onScroll else null
    }

    fun setScrollTarget(state: ScrollableState?) {
        scrollTarget = state
    }

    /**
     * Passes a crown delta in pixels to the active handler, else scrolls the target without
     * animation. Returns false when rotary input is off or nobody takes it.
     */
    fun dispatch(deltaPx: Float): Boolean {
        if (!enabled) return false
        val onScroll = handler
        if (onScroll != null) {
            onScroll(deltaPx.toInt())
            return true
        }
        val target = scrollTarget ?: return false
        target.dispatchRawDelta(deltaPx)
        return true
    }
}
