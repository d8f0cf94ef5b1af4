/*
 * Identifies a chat by username plus its displayName, both defaulting to empty strings.
 */
package com.brinorex.wxkids.data.model

data class ActiveChat(
    val username: String = "",
    val displayName: String = ""
)
