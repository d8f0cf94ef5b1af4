/*
 * Callable object that snaps a shared offset straight to zero, with no animation.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState

class ResetOffsetAction(
    private val offsetState: MutableFloatState
) : () -> Unit {
    override fun invoke() {
        offsetState.floatValue = 0f
    }
}
