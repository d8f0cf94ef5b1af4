/*
 * Immutable snapshot of one conversation row: unread count, last message digest, update time and
 * display flags.
 */
package com.brinorex.wxkids.data.model

data class ConversationItem(
    val username: String,
    val displayName: String,
    val unreadCount: Int,
    val lastMsgDigest: String,
    val updateTime: Long,
    val avatarPath: String = "",
    val isTop: Boolean = false,
    val isMute: Boolean = false,
    val mentionsMe: Boolean = false,
    val memberCount: Int = 0
)
