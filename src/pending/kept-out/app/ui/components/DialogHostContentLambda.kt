/*
 * A composable callable that picks one of two screens by mode. It receives its arguments as
 * untyped slots and casts each one to the type the chosen branch needs.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.screen.ChatActionsScreen

class DialogHostContentLambda(
    private val mode: Int,
    private val target: Any?,
    private val modifier: Modifier,
    private val enterTransition: Any?,
    private val exitTransition: Any?,
    private val state: Any?,
    private val contentLambda: Any?,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            // Mode 0 shows DialogHostInner while target is non-null, using the two transition
            // slots as enter and exit. A slot of the wrong type throws ClassCastException when
            // this runs.
            0 -> AnimatedVisibility(
                visible = target != null,
                modifier = modifier,
                enter = enterTransition as EnterTransition,
                exit = exitTransition as ExitTransition
            ) {
                DialogHostInner(
                    state = state as MutableState<ChatActionDialog?>,
                    content = contentLambda as @Composable (ChatActionDialog) -> Unit
                )
            }
            else -> ChatActionsScreen(
                avatarModel = target as String,
                onStickerClick = enterTransition as (Sticker) -> Unit,
                onOpenChat = exitTransition as () -> Unit,
                onClearChat = state as () -> Unit,
                onOpenContacts = contentLambda as () -> Unit,
                modifier = modifier
            )
        }
    }
}
