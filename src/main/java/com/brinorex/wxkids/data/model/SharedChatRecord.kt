package com.brinorex.wxkids.data.model

/** A forwarded chat record ("聊天记录") opened from a message: its title and its messages. */
data class SharedChatRecord(
    val title: String = "",
    val items: List<SharedChatRecordItem> = emptyList()
)

/** One message inside a forwarded chat record. */
data class SharedChatRecordItem(
    val msgId: Long,
    val sender: String = "",
    val content: String = "",
    val timeMs: Long = 0L,
    val fromSelf: Boolean = false,
    val isSystemTip: Boolean = false
)
