package app.chat.ui

import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.SharedChatRecord
import com.brinorex.wxkids.data.model.SharedChatRecordItem

/**
 * Reads a forwarded chat record from its message XML, as the kernel returns it: the <recorditem>
 * block (XML of its own, in CDATA or escaped) has the record's <title> and one <dataitem> per
 * message with the sender (<sourcename>), the text (<datadesc>) and the send time in seconds
 * (<srcMsgCreateTime>). Null when the message carries no record block.
 */
fun ReadSharedRecordTask(message: ChatMessage): SharedChatRecord? {
    val record = AlitaKernel.getAttributeValue(AlitaKernel.messageManager?.getMessage(message.msgId)?.content ?: "", "recorditem")
    if (record.isBlank()) return null
    val items = Regex("<dataitem[\\s>][\\s\\S]*?</dataitem>").findAll(record).mapIndexed { index, match ->
        SharedChatRecordItem(
            msgId = index.toLong(),
            sender = AlitaKernel.getAttributeValue(match.value, "sourcename"),
            content = AlitaKernel.getAttributeValue(match.value, "datadesc"),
            timeMs = (AlitaKernel.getAttributeValue(match.value, "srcMsgCreateTime").toLongOrNull() ?: 0L) * 1000L,
        )
    }.toList()
    return SharedChatRecord(AlitaKernel.getAttributeValue(record, "title"), items)
}
