/*
 * Works as a two-argument function value that writes a drag amount into a shared float offset
 * state, with the variant fixed at construction choosing how the arguments are read. Variant 0
 * treats the first argument as the new offset. Every other variant casts the arguments to a
 * PointerInputChange and a Float delta, then adds the delta to the current value.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * 拖动偏移处理器：按 variant 把拖动量写入偏移状态。
 */
class DragOffsetHandler(
    private val offsetState: MutableFloatState,
    private val variant: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            // Both arguments must be Floats or the cast throws, and the first one replaces the
            // offset outright.
            0 -> { val inset = (p1 as Float).also { p2 as Float }
                offsetState.floatValue = inset; return Unit }
            1 -> { val change = p1 as PointerInputChange; val drag = p2 as Float
                // Example: an offset of 10 and a drag of -25 give -15, which is stored as 0.
                val topPx = offsetState.floatValue + drag
                // 偏移不小于 0，并消费该次拖动事件。
                offsetState.floatValue = topPx.coerceAtLeast(0f) ; change.consume(); return Unit }
            // From here on the delta is added with no lower bound and the change is not consumed,
            // so the offset can go negative.
            2 -> { val change = p1 as PointerInputChange; val totalDrag = p2 as Float
                offsetState.floatValue = offsetState.floatValue + totalDrag
                return Unit }
            3 -> { val change = p1 as PointerInputChange; val dragAmount = p2 as Float
                val trackInset = offsetState.floatValue + dragAmount
                offsetState.floatValue = trackInset
                return Unit }
            else -> { val change = p1 as PointerInputChange; val dragAmount = p2 as Float
                val handle = offsetState.floatValue + dragAmount
                offsetState.floatValue = handle
                return Unit }
        }
    }
}
