/*
 * Stores a new scale, then sets the offset: zero when the scale is at or below 1.001, otherwise
 * clamped by OffsetUtils to the size and bounds at that scale. The second argument is ignored.
 */
package app.ui.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Stores a new scale and resets or clamps the offset to match it.
 */
internal class DragOffsetUpdater(
    private val scaleState: MutableFloatState,
    private val offsetState: MutableState<Offset>,
    private val sizeState: MutableState<Offset>,
    private val boundsState: MutableState<Offset>
) : Function2<Float, Float, Unit> {
    override fun invoke(scale: Float, ignored: Float) {
        scaleState.floatValue = scale
        // The small margin above 1 means a scale of 1.0005 also resets the offset.
        offsetState.value = if (scale <= 1.001f) {
            Offset.Zero
        } else {
            OffsetUtils.clampOffset(sizeState, boundsState, scale, OffsetUtils.currentOffset(offsetState))
        }
    }
}
