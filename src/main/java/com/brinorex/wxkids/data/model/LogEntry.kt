/*
 * One log line with preformatted time text, a tag, a message and an error flag.
 */
package com.brinorex.wxkids.data.model

data class LogEntry(
    val timeText: String,
    val tag: String,
    val message: String,
    val isError: Boolean = false
)
