package com.brinorex.wxkids.data.model

/**
 * The signed-in account as shown in the app and cached in user_info.json. A default instance is
 * the logged-out state.
 */
data class UserInfo(
    val username: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val isLoggedIn: Boolean = false,
    val alias: String = ""
)
