/*
 * Waits for taps on the pointer area and sends each one to a SliderValueLambda built from owner,
 * onTap, 0 and the pointer scope. detectTapGestures suspends until it is cancelled.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.functions.ClickCallback

private class TapGestureLoop(
    private val owner: Int,
    private val onTap: ClickCallback,
) {
    suspend operator fun invoke(pointer: PointerInputScope) {
        pointer.detectTapGestures(
            onTap = SliderValueLambda(owner, onTap, 0, pointer),
        )
    }
}
