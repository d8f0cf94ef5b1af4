package com.brinorex.wxkids.data.model

/**
 * Result of a contact search: the first matching account when isFound, otherwise the error text
 * to show (blank when the account simply does not exist).
 */
data class SearchContactResult(
    val isFound: Boolean = false,
    val username: String = "",
    val nickname: String = "",
    val alias: String = "",
    val avatarUrl: String = "",
    val region: String = "",
    val signature: String = "",
    val antispamTicket: String = "",
    val errorMessage: String = ""
)
