/*
 * Turns a pointer's x into a 0..1 fraction of the input area's width (x 150 on width 300 gives
 * 0.5), stores it in the shared ref, then reports it.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.functions.ClickCallback
import kotlin.jvm.internal.Ref

private class DragFractionCallback(
    private val size: Int,
    private val dragFraction: Ref.FloatRef,
    private val scope: PointerInputScope,
    private val callback: ClickCallback,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (size <= 0) return
        val fraction = (offset.x / scope.size.width).coerceIn(0f, 1f)
        dragFraction.element = fraction
        callback(fraction)
    }
}
