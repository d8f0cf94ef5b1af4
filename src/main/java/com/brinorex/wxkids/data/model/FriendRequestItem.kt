/*
 * Immutable record of a friend request, with its verify message, avatar references and handled
 * flag.
 */
package com.brinorex.wxkids.data.model

data class FriendRequestItem(
    val username: String,
    val nickname: String,
    val verifyContent: String,
    val avatarUrl: String = "",
    val avatarPath: String = "",
    val isHandled: Boolean = false,
    val createTime: Long = 0
)
