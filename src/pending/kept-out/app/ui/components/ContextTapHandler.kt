/*
 * A long press calls onTap, while a short tap instead calls notifyToast on the context with the
 * enabled flag.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectContextTap(
    onTap: () -> Unit,
    context: Context,
    enabled: Boolean
) {
    detectTapGestures(
        onTap = { context.notifyToast(enabled) },
        onLongPress = { onTap() }
    )
}
