/*
 * After 15 s, if the local message is still listed with sendStatus 0, logs a warning and passes
 * its id to updateSendStatus; otherwise it does nothing.
 */
package app.auth

import android.util.Log

import app.chat.ChatViewModel

import kotlinx.coroutines.delay

class SendTimeoutTask(
    private val viewModel: ChatViewModel,
    private val localMsgId: Long,
) {
    internal suspend fun run() {
        delay(15000L)
        for (msg in viewModel.messagesFlow.value) {
            if (msg.msgId == localMsgId && msg.sendStatus == 0) {
                Log.w("ChatViewModel", "发送超时，标记为失败: $localMsgId")
                viewModel.updateSendStatus(localMsgId)
                return
            }
        }
    }
}
