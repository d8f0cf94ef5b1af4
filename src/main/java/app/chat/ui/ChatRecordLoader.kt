/*
 * Loads the shared record behind a chat message into Compose state. It first clears the record and
 * error, then reads the record off the main thread. A null result or an empty item list is
 * reported through the error text.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import com.brinorex.wxkids.data.model.SharedChatRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatRecordLoader(
    recordMessage: MutableState<ChatMessage?>,
    loading: MutableState<Boolean>,
    sharedRecord: MutableState<SharedChatRecord?>,
    error: MutableState<String>
) {
    // With no selected message nothing changes, not even the loading flag.
    val message = recordMessage.value ?: return
    loading.value = true
    sharedRecord.value = null
    error.value = ""
    val record = withContext(Dispatchers.IO) {
        ReadSharedRecordTask(message)
    }
    // A CHAT_RECORD message gets text saying the watch cannot expand it; any other kind gets a
    // generic unreadable notice.
    if (record == null) {
        error.value = if (message.kind == MessageKind.CHAT_RECORD) {
            "服务端对这条聊天记录做了加密/降级，手表上无法展开，请在手机上查看"
        } else {
            "这条聊天记录无法读取（内核未返回原文）"
        }
    } else if (record.items.isEmpty()) {
        error.value = "这条聊天记录没有可查看的内容"
    }
    sharedRecord.value = record
    loading.value = false
}
