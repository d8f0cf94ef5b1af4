/*
 * Detects horizontal drags in a pointer scope and gives each phase its own handler object. The
 * refs made here are shared among those handlers, so the distance that drag steps add up is the
 * same value the start, end and cancel handlers see. The end handler also receives threshold,
 * index and both states.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.ChatActionLambda
import kotlin.jvm.internal.Ref

internal class HorizontalDragHandler(
    private val offsetState: State<Float>,
    private val threshold: Float,
    private val index: Int,
    private val pageState: State<Int>
) : suspend (PointerInputScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: PointerInputScope) {
        // These refs live for the whole detection run and carry across every gesture it handles.
        val dragDistance = Ref.FloatRef()
        val startIndex = Ref.IntRef()
        val dragTime = Ref.LongRef()
        scope.detectHorizontalDragGestures(
            onDragStart = ChatActionLambda(
                dragDistance,
                startIndex,
                offsetState,
                3
            ),
            onDragEnd = SwipePageLambda(
                dragDistance,
                threshold,
                dragTime,
                startIndex,
                index,
                offsetState,
                pageState
            ),
            onDragCancel = DeferredActionLambda(dragDistance, 0),
            onHorizontalDrag = ItemContentLambda2(dragDistance, 0) as (PointerInputChange, Float) -> Unit
        )
    }
}
