/*
 * Converts slider input into either a width fraction or a list index, depending on mode, and skips
 * the callback or the jump when count is not positive.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Mode 0 maps a tap position to a fraction of the width; otherwise a fraction is mapped to an index.
 */
class SliderValueLambda(
    @JvmField val count: Int,
    @JvmField val target: Any?,
    @JvmField val mode: Int,
    @JvmField val source: Any?
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val position = o as Offset
                if (this.count > 0) {
                    // A tap at x 150 on a 200 px wide area gives 0.75; taps outside the area are
                    // clamped to 0 or 1.
                    val fraction = (position.x / (source as PointerInputScope).size.width).coerceIn(0.0f, 1.0f)
                    (target as (Float) -> Unit).invoke(fraction)
                }
            }
            else -> {
                // source is cleared before the jump in every case, and the index truncates, so
                // 0.37 with a count of 10 jumps to 3.
                val floatValue = (o as Number).toFloat()
                (source as MutableState<Any?>).value = null
                val count = this.count
                if (count > 0) {
                    (target as AppEventHandler).jumpToIndex((floatValue * count).toInt())
                }
            }
        }
    }
}
