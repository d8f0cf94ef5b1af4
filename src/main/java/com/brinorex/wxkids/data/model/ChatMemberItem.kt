/*
 * Immutable record of a chat member, with owner and admin flags and a derived label.
 */
package com.brinorex.wxkids.data.model

data class ChatMemberItem(
    val username: String,
    val nickname: String,
    val displayName: String = "",
    val avatarUrl: String = "",
    val avatarPath: String = "",
    val isOwner: Boolean = false,
    val isAdmin: Boolean = false
) {
    /**
     * Skips blank values: a displayName of " " with nickname "Ann" gives "Ann".
     */
    val title: String
        get() = when {
            displayName.isNotBlank() -> displayName
            nickname.isNotBlank() -> nickname
            else -> username
        }
}
