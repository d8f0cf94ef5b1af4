package app.ui.components

import android.content.Context
import android.widget.Toast
import app.kernel.AlitaKernel
import app.ui.ComposeUtils
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity

/**
 * Tap on a video message, as the tap callback of the chat list did it: with the video on disk
 * ([path] not blank) it is opened through [onPlay]; otherwise the kernel is asked to download it.
 */
fun onVideoMessageTap(context: Context, path: String, message: ChatMessage, onPlay: ((ChatMessage) -> Unit)?) {
    if (!path.isBlank()) {
        onPlay?.invoke(message)
        return
    }
    val msgId = message.msgId
    try {
        val taskManager = AlitaKernel.taskManager
        val messageManager = AlitaKernel.messageManager
        // The download is only requested when both managers exist and msgId is positive.
        // Otherwise only the toast appears.
        if (taskManager != null && messageManager != null && msgId > 0L) {
            val taskId = taskManager.createTask()
            AlitaKernel.log("AlitaKernel", "📥 手动触发视频下载: msgId=$msgId, taskId=$taskId", false)
            messageManager.downloadMessageContent(taskId, msgId, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVideoMessageVideo)
        }
    } catch (error: Throwable) {
        ComposeUtils.logWarning("downloadVideo failed: ", error.message, "AlitaKernel")
    }
    // This toast shows whether the request was sent, skipped or threw.
    Toast.makeText(context, "正在下载视频，请稍候...", Toast.LENGTH_SHORT).show()
}
