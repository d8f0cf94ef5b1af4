/*
 * Shows a confirmation dialog whose title, message and button switch between deleting a contact
 * and leaving a group, chosen by isGroup. Confirming runs DeleteOrQuitAction with the same fields,
 * and cancelling sets dialogOpen to false.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.components.dangerConfirmDialog

class ConfirmDeleteContent(
    val isGroup: Boolean,
    val contactName: String,
    val alias: String,
    val context: Context,
    val onDismiss: () -> Unit,
    val dialogOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(it: Unit) {
        var title = "删除联系人"
        if (isGroup) {
            title = "退出群聊"
        }
        // A blank contactName falls back to alias. For groups this text is replaced, so no name
        // appears.
        var message = "将把「" + (if (contactName.isBlank()) alias else contactName) + "」从通讯录中删除，同时清除与其的聊天记录，且无法恢复"
        if (isGroup) {
            message = "退出后该群聊会从会话列表中移除，聊天记录一并清除，且无法恢复"
        }
        var confirmText = "删除"
        if (isGroup) {
            confirmText = "退出"
        }
        // remember keeps one cancel lambda across recompositions.
        dangerConfirmDialog(title, message, confirmText, DeleteOrQuitAction(isGroup, alias, context, onDismiss, dialogOpen), remember { { dialogOpen.value = false } }, style = DialogStyles.style)
    }
}
