/*
 * Listens for gestures inside a pointer input block and, on a long press, calls ResultCallback
 * with tapRequestCode; plain taps trigger nothing.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.voice.ResultCallback

internal suspend fun PointerInputScope.TapActionCoroutine(
    context: Context,
    tapRequestCode: String
) {
    detectTapGestures(
        onLongPress = {
            app.voice.ResultCallback(tapRequestCode)
        }
    )
}
