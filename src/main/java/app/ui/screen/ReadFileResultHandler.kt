/*
 * Copies the picked media on the IO dispatcher, then clears the pending selection. A usable path
 * goes to the video callback or the other callback; a failure shows a toast.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun readFileResultHandler(
    context: Context,
    pickedMedia: DeviceMedia,
    onPrimaryReady: (String) -> Unit,
    onSecondaryReady: (String) -> Unit,
    pendingMedia: MutableState<Any?>,
) {
    // The copier is run as a suspend block that returns a nullable path; a null or blank result
    // counts as failure.
    @Suppress("UNCHECKED_CAST")
    val path = withContext(Dispatchers.IO, PickedMediaCopier(null, pickedMedia, context) as suspend CoroutineScope.() -> String?)
    // This is cleared after the copy finishes, whether the copy succeeded or not.
    pendingMedia.value = null
    if (path != null && !path.isBlank()) {
        if (pickedMedia.isVideo) onPrimaryReady(path) else onSecondaryReady(path)
    } else {
        Toast.makeText(context, "读取文件失败，请重试", Toast.LENGTH_SHORT).show()
    }
}
