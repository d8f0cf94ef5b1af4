/*
 * Holds a full sync's counts, duration and success flag, and formats a one-line summary.
 */
package com.brinorex.wxkids.data.model

data class FullSyncResult(
    val conversations: Int = 0,
    val contacts: Int = 0,
    val friendRequests: Int = 0,
    val elapsedMs: Long = 0L,
    val ok: Boolean = true,
    val message: String = ""
) {
    /**
     * Integer division truncates, so 2500 ms shows as 2s; a failure with a blank message gets a
     * fixed fallback text.
     */
    val summary: String get() = if (!ok) {
        message.ifBlank { "同步失败，请检查网络" }
    } else {
        "$conversations 会话 · $contacts 联系人 · ${elapsedMs / 1000}s"
    }
}
