package app.ui.screen

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine helper that decodes the bitmap on an IO dispatcher, then
 * assigns the decoded [Bitmap] to [state] and, when a bitmap was decoded,
 * resets [offset] and [alpha] to their default values.
 *
 * @param path source of the image to decode
 * @param state the [MutableState] that will receive the decoded [Bitmap]
 * @param offset reset to [Offset.Zero] when a bitmap was decoded
 * @param alpha reset to 1.0 when a bitmap was decoded
 */
suspend fun BitmapLoadCoroutine(
    path: String,
    state: MutableState<Bitmap?>,
    offset: MutableState<Offset>,
    alpha: MutableFloatState,
) {
    // Decoding runs off the main thread, and the result is assigned after returning to the
    // caller's context.
    val decoded = withContext(Dispatchers.IO, DecodeBitmapFromPath(path, null) as suspend CoroutineScope.() -> Bitmap?)
    state.value = decoded
    // A null result still replaces the previous bitmap, but offset and alpha keep their current
    // values.
    if (state.value != null) {
        offset.value = Offset.Zero
        alpha.floatValue = 1.0f
    }
}
