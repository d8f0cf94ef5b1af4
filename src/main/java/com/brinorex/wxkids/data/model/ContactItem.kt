/*
 * Immutable record of a contact, with pin and mute flags and a derived title.
 */
package com.brinorex.wxkids.data.model

data class ContactItem(
    val username: String,
    val nickname: String,
    val alias: String = "",
    val remark: String = "",
    val avatarUrl: String = "",
    val avatarPath: String = "",
    val isTop: Boolean = false,
    val isMute: Boolean = false
) {
    /**
     * Remark beats nickname, alias is never consulted, and username is the final fallback.
     */
    val displayTitle: String
        get() = when {
            remark.isNotBlank() -> remark
            nickname.isNotBlank() -> nickname
            else -> username
        }
}
