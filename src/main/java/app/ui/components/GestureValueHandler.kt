/*
 * Turns a gesture value into a callback call. Kind 0 maps a tap offset to a 0..1 fraction of the
 * width, and other kinds clear a state and seek a video player.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class GestureValueHandler(
    private val kind: Int,
    private val level: Int,
    private val target: Any,
    private val scope: Any
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> if (level > 0) {
                // Example: x 150 in a 300-pixel-wide area gives 0.5; taps outside the area are
                // clamped to 0 or 1.
                val relX = (p1 as Offset).x / (scope as PointerInputScope).size.width
                (target as (Float) -> Unit).invoke(relX.coerceIn(0f, 1f))
            }

            else -> {
                val fraction = (p1 as Number).toFloat()
                (scope as MutableState<Any?>).value = null
                // level acts as the full length, so fraction 0.25 with level 400 seeks to 100; a
                // level of 0 or less skips the seek.
                if (level > 0) (target as VideoPlayerController).seekTo((fraction * level).toInt())
            }
        }
    }
}
