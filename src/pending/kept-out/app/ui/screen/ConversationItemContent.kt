/*
 * Wraps a conversation entry and its index in a no-argument composable that renders
 * ConversationActionSheet. It maps the four stored actions to new roles: leading to pin, trailing
 * to hide, secondary to mute and tertiary to delete.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

import app.kernel.functions.VoidAction

import com.brinorex.wxkids.data.model.ConversationItem

class ConversationItemContent(
    private val item: ConversationItem,
    private val index: Int,
    private val leadingAction: VoidAction,
    private val trailingAction: VoidAction,
    private val secondaryAction: VoidAction,
    private val tertiaryAction: VoidAction,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConversationActionSheet(
            item = item,
            index = index,
            onPinClick = leadingAction,
            onHideClick = trailingAction,
            onMuteClick = secondaryAction,
            onDeleteClick = tertiaryAction,
        )
    }
}
