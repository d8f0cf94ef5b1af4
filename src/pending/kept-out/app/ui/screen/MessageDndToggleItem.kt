/*
 * A toggle row for a chat's do-not-disturb setting that saves each change to the local state and
 * to DndRepository.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

@Composable
internal fun ScalingLazyListItemScope.MessageDndToggleItem(
    chatMuted: MutableState<Boolean>,
    isGroupChat: Boolean,
    contactId: String,
) {
    // chatMuted is set before the repository call, so the switch redraws at once.
    SettingToggleRow(
        title = "消息免打扰",
        description = DialogStyles.dndDescription,
        checked = chatMuted.value,
        onCheckedChange = { enabled ->
            chatMuted.value = enabled
            DndRepository.setMessageDnd(contactId, isGroupChat, enabled)
        },
    )
}
