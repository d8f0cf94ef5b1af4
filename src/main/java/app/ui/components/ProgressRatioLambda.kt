/*
 * Reports a float state as a fraction of a fixed divisor, and returns 0 when the divisor is zero
 * or negative instead of dividing.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState

internal class ProgressRatioLambda(
    private val progressState: MutableFloatState,
    private val divisor: Float
) : Function0<Float> {
    override fun invoke(): Float {
        val divisor = this.divisor
        val state = this.progressState
        return if (divisor > 0.0f) state.floatValue / divisor else 0.0f
    }
}
