/*
 * For each pointer position with a positive direction, stores x as a fraction of the input area's
 * width, clamped to 0..1, and reports it. Non-positive directions are ignored.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

private class SwipeProgressCallback(private val direction: Int, private val progress: Ref.FloatRef, private val scope: PointerInputScope, private val onProgress: (Float) -> Unit) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        if (direction > 0) {
            // For example, x=150 on a 300px-wide area gives 0.5, and a negative x gives 0.
            progress.element = (it.x / scope.size.width).coerceIn(0f, 1f)
            onProgress(progress.element)
        }
    }
}
