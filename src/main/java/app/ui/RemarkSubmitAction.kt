package app.ui

import android.widget.Toast
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity

/**
 * Saves the remark typed for [username] (the friend profile's "修改备注"): the task is registered
 * with its result callback in AlitaKernel.pendingRemarkTasks before ContactManager.remarkContact is
 * called, so the receipt (ContactCallbackHandler.onRemarkContactComplete -> RemarkResultRunnable)
 * finds it. The result text, or the reason nothing was submitted, shows as a toast. Source form of
 * the remark submit of the first commit's compiled root (app/chat/ui/NicknameLambda.kt kind 2).
 */
class RemarkSubmitAction(private val activity: MainActivity, private val username: String) : (String) -> Unit {
    override fun invoke(text: String) {
        val remark = text.trim()
        val callback: (Boolean, String) -> Unit = { _, message ->
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
        val taskManager = AlitaKernel.taskManager
        val contactManager = AlitaKernel.contactManager
        if (taskManager == null || contactManager == null) {
            callback(false, "\u901a\u8baf\u5f55\u670d\u52a1\u672a\u5c31\u7eea")
            return
        }
        // A blank username never creates a task.
        if (username.isBlank()) {
            callback(false, "\u8054\u7cfb\u4eba\u65e0\u6548")
            return
        }
        val taskId = taskManager.createTask()
        AlitaKernel.pendingRemarkTasks[taskId] = Pair(username, callback)
        AlitaKernel.log(
            "AlitaKernel",
            "\ud83d\udc64 \u4fee\u6539\u8054\u7cfb\u4eba\u5907\u6ce8 " + username + " -> " +
                (if (remark.isBlank()) "(\u6e05\u7a7a)" else remark) + " (TaskId=" + taskId + ")",
            false
        )
        try {
            contactManager.remarkContact(taskId, username, remark)
        } catch (e: Throwable) {
            // The entry goes again, so no receipt waits for a request that was never sent.
            AlitaKernel.pendingRemarkTasks.remove(taskId)
            AlitaKernel.log("AlitaKernel", "\u4fee\u6539\u5907\u6ce8\u5f02\u5e38: " + e.message, true)
            callback(false, e.message ?: "\u4fee\u6539\u5907\u6ce8\u5931\u8d25")
        }
    }
}
