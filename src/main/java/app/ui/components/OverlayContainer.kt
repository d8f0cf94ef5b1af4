package app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Full-screen host for the overlays drawn above the main screen (chat, media picker, text input,
 * voice reply). The content animates itself in and out; while [visible] the host swallows taps
 * so they do not reach the screen underneath.
 */
object OverlayContainer {

    @Composable
    fun show(visible: Boolean, content: @Composable () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = if (visible) {
                Modifier.fillMaxSize().clickable(interactionSource = interactionSource, indication = null) {}
            } else {
                Modifier.fillMaxSize()
            }
        ) {
            content()
        }
    }
}
