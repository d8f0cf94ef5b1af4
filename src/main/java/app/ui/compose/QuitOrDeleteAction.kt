/*
 * Submits either a quit-group-chat or a delete-contact request through the shared AlitaKernel
 * managers, then reports the outcome with a Toast. The class is itself a () -> Unit, so it can be
 * passed straight in as a click callback. Each request gets a fresh task id, and the target id is
 * stored in a kernel map under that id before the call. That entry is removed again if the call
 * throws, and onDone runs only after a request went out without an exception.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel

class QuitOrDeleteAction(
    private val isChatRoom: Boolean,
    private val targetId: String,
    private val context: Context,
    private val onDone: () -> Unit,
    private val progressVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
            // The progress flag is cleared before either branch runs, so it ends up false on every
            // path, failure included.
            progressVisible.value = false
            var ok = false
            if (isChatRoom) {
                // A blank target or a null manager leaves ok false, so control falls through to
                // the failure toast without creating a task.
                if (!targetId.isBlank() && AlitaKernel.taskManager != null && AlitaKernel.chatRoomManager != null) {
                    val tid = AlitaKernel.taskManager!!.createTask()
                    AlitaKernel.muteMap[tid] = targetId
                    AlitaKernel.log("AlitaKernel", "👥 退出群\uFFFD? ${targetId} (TaskId=$tid)", isError = false)
                    try {
                        AlitaKernel.chatRoomManager!!.quitChatRoom(tid, targetId)
                        ok = true
                    } catch (t: Throwable) {
                        AlitaKernel.muteMap.remove(tid)
                        AlitaKernel.log("AlitaKernel", "退出群聊失\uFFFD? ${t.message}", isError = true)
                    }
                }
            } else {
                if (!targetId.isBlank() && AlitaKernel.taskManager != null && AlitaKernel.contactManager != null) {
                    val tid = AlitaKernel.taskManager!!.createTask()
                    AlitaKernel.pendingUploads[tid] = targetId
                    AlitaKernel.log("AlitaKernel", "👤 删除联系\uFFFD? ${targetId} (TaskId=$tid)", isError = false)
                    try {
                        AlitaKernel.contactManager!!.deleteContact(tid, targetId)
                        ok = true
                    } catch (t: Throwable) {
                        AlitaKernel.pendingUploads.remove(tid)
                        AlitaKernel.log("AlitaKernel", "删除联系人失\uFFFD? ${t.message}", isError = true)
                    }
                }
            }
            if (ok) {
                val msg = if (isChatRoom) "正在退出群聊…" else "正在删除联系人…"
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                onDone()
            } else {
                Toast.makeText(context, "操作提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
    }
}
