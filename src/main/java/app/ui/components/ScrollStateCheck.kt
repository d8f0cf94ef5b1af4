/*
 * Exposes a ScrollState as a no-argument check chosen by mode: 0 asks about forward scrolling, 1
 * about backward scrolling, and any other value whether a scroll range exists.
 */
package app.ui.components

import androidx.compose.foundation.ScrollState

private class ScrollStateCheck(private val state: ScrollState, private val mode: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (mode) {
            0 -> state.canScrollForward
            1 -> state.canScrollBackward
            else -> state.maxValue > 0
        }
    }
}
