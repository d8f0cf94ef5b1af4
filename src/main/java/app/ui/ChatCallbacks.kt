/*
 * Bridges chat UI events to the activity's view model and the Alita kernel. The composable invoke
 * renders the themed main screen content, and the text overload passes text and mentions to the
 * view model's sendMessage. The file/duration overload sends a voice clip through the kernel, then
 * appends a local outgoing message to the view model's list so the chat shows it at once. That
 * path needs an open conversation from the view model and does nothing without one. It ends by
 * syncing conversations and launching a refresh coroutine.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.chat.ThirdRefreshCoroutine
import app.kernel.AlitaKernel
import app.theme.AppTheme
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import kotlinx.coroutines.launch

class ChatCallbacks(
    val activity: MainActivity,
    val kind: Int
) {
    @Composable
    fun invoke() {
        AppTheme(MainActivityContent(activity))
    }

    /**
     * No checks happen here; the text and mention list go straight to the view model.
     */
    fun invoke(text: String, mentionedUsers: List<String>) {
        val viewModel = MainActivity.getActionModel(activity)
        viewModel.sendMessage(text, mentionedUsers)
    }

    fun invoke(filePath: String, durationSeconds: Int) {
        val viewModel = MainActivity.getActionModel(activity)
        // Both a non-blank file path and an open conversation are required; otherwise the call
        // returns without sending or adding anything.
        if (!filePath.isBlank() && !viewModel.conversationName.isBlank()) {
            val kernel = AlitaKernel
            val toUser = viewModel.conversationName
            val taskManager = kernel.taskManager
            // The kernel send is skipped when either manager is null, but the local message below
            // is still built and appended, since that part sits outside these checks.
            if (taskManager != null) {
                val messageManager = kernel.messageManager
                if (messageManager != null) {
                    // The same task id goes into the log line and the send call, so log entries
                    // can be matched to the request.
                    val taskId = taskManager.createTask()
                    kernel.addLog(
                        "AlitaKernel",
                        "\ud83c\udf99\ufffd?\u6b63\u5728\u53d1\u9001\u8bed\u97f3\u6d88\ufffd?(TaskId=" + taskId +
                            ", duration=" + durationSeconds + "ms) \ufffd?" + toUser + ": " + filePath,
                        false
                    )
                    // The raw duration value goes to the kernel unrounded, with AMR as the format;
                    // only the local message below uses the rounded seconds.
                    messageManager.sendVoiceMessage(
                        taskId,
                        toUser,
                        filePath,
                        AlitaDefineEntity.VoiceMessageMediaFormat.kVoiceMessageMediaFormatAmr,
                        durationSeconds
                    )
                }
            }
            val username = AlitaKernel.getCurrentUser2().username
            val avatarPath = AlitaKernel.getAvatarPath(username)

            // The local id comes from wall-clock time, not from the kernel task id.
            val msgId = System.currentTimeMillis()
            val msgType = 34
            val content = "[\u8bed\u97f3]"
            // Duration in ms rounded to whole seconds, kept between 1 and 60
            val position = ((durationSeconds + 500) / 1000).coerceIn(1, 60)

            // voiceDurationSec takes the rounded value: 2400 gives (2400+500)/1000 = 2, 300 gives
            // 0 raised to 1, and 75000 gives 75 capped at 60. The file path is carried in
            // imagePath.
            val msg = ChatMessage(
                msgId = msgId,
                fromUser = viewModel.conversationName,
                toUser = username,
                conversationName = viewModel.conversationName,
                msgType = msgType,
                content = content,
                imagePath = filePath,
                voiceDurationSec = position,
                timestamp = System.currentTimeMillis(),
                isOutgoing = true,
                sendStatus = 0,
                avatarPath = avatarPath
            )

            val messagesFlow = viewModel.messages
            // Copy, append and assign back, so the flow receives a new list instance instead of
            // having the current list mutated in place.
            val messagesList = messagesFlow.value.toMutableList()
            messagesList.add(msg)
            val messagesFlow2 = viewModel.messages
            messagesFlow2.value = messagesList

            AlitaKernel.syncConversations(false)
            // The refresh runs in viewModelScope, so it is cancelled along with the view model.
            viewModel.viewModelScope.launch(block = ThirdRefreshCoroutine(viewModel, null))
        }
    }
}
