/*
 * Custom emoji record whose fields all default to an empty string.
 */
package com.brinorex.wxkids.data.model

data class CustomEmojiItem(
    val md5: String = "",
    val thumbPath: String = "",
    val path: String = ""
)
