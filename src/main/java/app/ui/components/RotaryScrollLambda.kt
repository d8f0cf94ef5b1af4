/*
 * Provides four shared callbacks that differ only by kind: kinds 0 and 1 return Unit, kind 2
 * returns 0f, and kind 3 passes a rotary event's vertical pixels to the first pending
 * EffectRegistration.
 */
package app.ui.components

import androidx.compose.ui.input.rotary.RotaryScrollEvent
import app.functions.ClickCallback

class RotaryScrollLambda(private val kind: Int) : ClickCallback {
    companion object {
        val HANDLER_0 = RotaryScrollLambda(0)
        val HANDLER_1 = RotaryScrollLambda(1)
        val HANDLER_2 = RotaryScrollLambda(2)
        val HANDLER_3 = RotaryScrollLambda(3)
    }

    override fun invoke(event: Any): Any {
        return when (kind) {
            0, 1 -> Unit
            2 -> 0f
            else -> {
                // Forward the rotary delta to the registered handler, if any
                val rotaryEvent = event as RotaryScrollEvent
                val delta = rotaryEvent.verticalScrollPixels
                // Returns false when nothing is pending and true once the first registration has
                // run; later entries never see the delta.
                val handler =
                    EffectRegistry.pending.firstOrNull() as EffectRegistration?
                        ?: return false
                handler.block(delta)
                true
            }
        }
    }
}
