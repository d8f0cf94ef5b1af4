/*
 * Handles a zoom change: the first argument becomes the new scale, and the offset is either reset
 * or clamped to suit that scale.
 */
package app.ui.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import android.graphics.Bitmap

/**
 * Stores the new scale and resets or clamps the offset to match it.
 */
internal class DragOffsetLambda(
    private val scaleState: MutableFloatState,
    private val offsetState: MutableState<Offset>,
    private val anchorState: MutableState<Bitmap?>,
    private val targetState: MutableState<Size>,
) : (Float, Float) -> Unit {

    override operator fun invoke(dx: Float, dy: Float) {
        scaleState.floatValue = dx
        // Scales up to 1.001 count as unzoomed, so a value such as 1.0005 from float rounding
        // snaps the offset back to zero.
        offsetState.value = if (dx <= 1.001f) {
            Offset.Zero
        } else {
            val cur = offsetValue(offsetState)
            clampedOffset(anchorState, targetState, dx, cur)
        }
    }
}
