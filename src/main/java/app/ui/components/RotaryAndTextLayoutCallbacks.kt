/*
 * Packs four single-argument callbacks into one class picked by kind, with one shared instance per
 * kind in the companion. Kinds 0 and 1 ignore a text layout result, kind 2 returns 0f, and any
 * other kind routes rotary input.
 */
package app.ui.components

import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.compose.ui.text.TextLayoutResult

class RotaryAndTextLayoutCallbacks(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? = when (kind) {
        0 -> {
            param1 as TextLayoutResult
            Unit
        }
        1 -> {
            param1 as TextLayoutResult
            Unit
        }
        2 -> {
            (param1 as Number).toFloat()
            0f
        }
        else -> {
            val event = param1 as RotaryScrollEvent
            val pixels = event.verticalScrollPixels
            // The most recently installed crown handler (rotaryCrown) consumes the rotary input
            val handler = RotaryInterceptor.handler
            // With no handler the event stays unconsumed; otherwise the pixels are truncated
            // toward zero, so 2.9 becomes 2, and the event is reported consumed.
            if (handler == null) {
                false
            } else {
                handler(pixels.toInt())
                true
            }
        }
    }

    companion object {
        val ignoreTextLayoutFirst = RotaryAndTextLayoutCallbacks(0)
        val ignoreTextLayoutSecond = RotaryAndTextLayoutCallbacks(1)
        val zeroFloatSupplier = RotaryAndTextLayoutCallbacks(2)
        val rotaryScrollHandler = RotaryAndTextLayoutCallbacks(3)
    }
}
