/*
 * Runs tap detection inside a pointer-input scope, sending long presses to onPress through
 * ActionLambda and taps to a mode-0 WatchListItemContent.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.brinorex.wxkids.data.model.ChatMessage

class DetectTapGesturesCoroutine(
    @JvmField val onPress: () -> Unit,
    @JvmField val key: String,
    @JvmField val onClick: ((String) -> Unit)?,
    @JvmField val message: ChatMessage,
    @JvmField val context: Context
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val onLongPress = ActionLambda(7, onPress)
        // key acts as the video path: a non-blank key is handed to onClick, while a blank one
        // requests a download of the message's video.
        val onTap = WatchListItemContent(key, onClick, message, context, 0)
        scope.detectTapGestures(onLongPress = onLongPress, onTap = onTap)
    }
}
