/*
 * Runs the confirmed delete-or-quit action for a chat. It hides the confirmation dialog, then
 * either quits a group or deletes a contact through the kernel managers, and shows a short toast
 * with the outcome. Each path creates a task id and records the target under that id before it
 * submits the request. If submission throws, that entry is removed, so a failed call leaves
 * nothing behind.
 */
package app.ui.screen

import app.kernel.AlitaKernel
import app.ui.ComposeUtils
import com.tencent.wechat.alita.interfaces.ChatRoomManager
import com.tencent.wechat.alita.interfaces.ContactManager

internal class DeleteOrQuitAction(
    private val isGroup: Boolean,
    private val targetChatId: String,
    private val context: android.content.Context,
    private val onDismiss: Function0<Unit>,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The dialog closes first, so it goes away whether or not submission succeeds.
        showDeleteDialog.value = false
        val success = if (isGroup) {
            quitChatRoom(targetChatId)
        } else {
            deleteContact(targetChatId)
        }
        // Success here means only that the request was handed off without throwing, which is why
        // the toast says the action is in progress. onDismiss runs only on that path.
        if (!success) {
            android.widget.Toast.makeText(context, "操作提交失败，请稍后重试", android.widget.Toast.LENGTH_SHORT).show()
        } else {
            val msg = if (isGroup) "正在退出群聊…" else "正在删除联系人…"
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show()
            onDismiss()
        }
    }

    /**
     * 退出群聊 — 通过 ChatRoomManager.quitChatRoom
     */
    private fun quitChatRoom(roomId: String): Boolean {
        // A blank id fails before any task is created, so nothing is stored.
        if (roomId.isBlank()) return false
        val taskManager = AlitaKernel.getTaskManager() ?: return false
        val chatRoomManager: ChatRoomManager = AlitaKernel.getChatRoomManager() ?: return false

        val taskId = taskManager.createTask()
        // The room is recorded under the task id before the call, and the catch below removes it
        // again. A throwing call therefore leaves no stale entry.
        AlitaKernel.getDraftCache().put(taskId, roomId)
        AlitaKernel.addLog("AlitaKernel", "👥 退出群\ufffd? $roomId (TaskId=$taskId)", false)

        try {
            chatRoomManager.quitChatRoom(taskId, roomId)
            return true
        } catch (e: Throwable) {
            AlitaKernel.getDraftCache().remove(taskId)
            ComposeUtils.reportLog("退出群聊失\ufffd? ", e.message, "AlitaKernel", true)
        }
        return false
    }

    /**
     * 删除联系人 — 通过 ContactManager.deleteContact
     */
    private fun deleteContact(username: String): Boolean {
        if (username.isBlank()) return false
        val taskManager = AlitaKernel.getTaskManager() ?: return false
        val contactManager: ContactManager = AlitaKernel.getContactManager() ?: return false

        val taskId = taskManager.createTask()
        // This follows the same pattern as quitChatRoom, but the username goes into the contact
        // map instead of the draft cache.
        AlitaKernel.getContactMap().put(taskId, username)
        AlitaKernel.addLog("AlitaKernel", "👤 删除联系\ufffd? $username (TaskId=$taskId)", false)

        try {
            contactManager.deleteContact(taskId, username)
            return true
        } catch (e: Throwable) {
            AlitaKernel.getContactMap().remove(taskId)
            ComposeUtils.reportLog("删除联系人失\ufffd? ", e.message, "AlitaKernel", true)
        }
        return false
    }
}
