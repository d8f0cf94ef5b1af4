/*
 * Zeroes the pull distance and calls onReset only if it was strictly above threshold beforehand,
 * so equal values do not trigger.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState

class ThresholdResetAction(
    private val threshold: Float,
    private val onReset: () -> Unit,
    private val pullDistance: MutableFloatState,
) : () -> Unit {
    override operator fun invoke() {
        val shouldReset = pullDistance.floatValue > threshold
        pullDistance.floatValue = 0f
        if (shouldReset) onReset()
    }
}
