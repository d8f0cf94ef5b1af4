/*
 * Listens for tap gestures in a pointer input scope and responds only to long presses, running a
 * UiActionLambda built from the context, the source and 5.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.voice.UiActionLambda

private class TapDetectorSuspend(private val context: Context, private val source: String) {
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(onLongPress = UiActionLambda(context, source, 5))
    }
}
