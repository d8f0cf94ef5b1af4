/*
 * Supplies the body of a sliding overlay. Kind 0 shows the cloud emoji picker and wires its two
 * send callbacks to ChatSendHandler kinds 0 and 1. Any other kind shows a text editor, but only
 * while s holds a String. Both branches share s with their dismiss actions and handlers.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.screen.CloudEmojiPickerScreen
import app.ui.screen.TextInputScreen
import com.brinorex.wxkids.MainActivity

class SlideOverlayContent(
    val kind: Int,
    val s: MutableState<Any?>,
    val activity: MainActivity
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(AnimatedVisibilityScope: AnimatedVisibilityScope) {
        when (kind) {
            0 -> {
                // Emoji picker: custom emoji by md5 and cloud emoji by token
                val onDismiss = remember { OverlayDismissAction(s, 20) }
                // The second argument takes md5 custom emoji (handler kind 0), and the fifth sends
                // its string as a plain message (handler kind 1). Both handlers are rebuilt on
                // every recomposition, unlike the remembered dismiss action.
                CloudEmojiPickerScreen(
                    null,
                    ChatSendHandler(activity, s, 0),
                    onDismiss,
                    null,
                    ChatSendHandler(activity, s, 1)
                )
            }
            else -> {
                // Group nickname editor
                val value = s.value as String?
                if (value != null) {
                    // The save callback is built from the current String value together with the
                    // activity and s.
                    val onSave = ChatActionLambda(value, activity, s, 1)
                    val onDismiss = remember { OverlayDismissAction(s, 25) }
                    // Entered text is forwarded to onSave, and emoji input is turned off for this
                    // editor.
                    TextInputScreen(
                        { onSave(it) },
                        onDismiss,
                        title = "\u7fa4\u6635\u79f0",
                        hint = "\u8f93\u5165\u6211\u5728\u672c\u7fa4\u7684\u6635\u79f0",
                        showEmoji = false,
                        sendLabel = "\u4fdd\u5b58"
                    )
                }
            }
        }
    }
}
