package app.kernel

import com.brinorex.wxkids.data.model.SearchContactResult

/** A search that found nothing (kind 1) or failed (other kinds, with [message]). */
class SearchCallbackRunnable(
    private val callback: (SearchContactResult) -> Unit,
    private val kind: Int,
    private val message: String = ""
) : Runnable {
    override fun run() {
        val text = if (kind == 1) "未找到该用户，请检查账号或手机号" else message.ifBlank { "搜索失败，请稍后重试" }
        callback(SearchContactResult(isFound = false, errorMessage = text))
    }
}

/** A search that found a user. */
class SearchResultRunnable(
    private val callback: (SearchContactResult) -> Unit,
    private val username: String,
    private val nickname: String,
    private val alias: String,
    private val avatarUrl: String,
    private val region: String,
    private val signature: String,
    private val antispamTicket: String
) : Runnable {
    override fun run() {
        callback(SearchContactResult(true, username, nickname, alias, avatarUrl, region, signature, antispamTicket, ""))
    }
}

/** Result of accepting (kind 0) or sending (kind 1) a friend request. */
class FriendRequestResultRunnable(
    private val username: String,
    private val kind: Int,
    private val message: String?,
    private val success: Boolean
) : Runnable {
    override fun run() {
        val text = message ?: ""
        for (l in AlitaKernel.listeners) {
            if (kind == 0) l.onNotice(username, text, success) else l.onUserAction(username, text, success)
        }
    }
}

/** Hands the result of a remark change to the callback registered with it. */
class RemarkResultRunnable(
    private val pending: Pair<String, (Boolean, String) -> Unit>?,
    private val code: Int,
    private val message: String?,
    private val kind: Int
) : Runnable {
    override fun run() {
        val callback = pending?.second ?: return
        val ok = code == 0
        callback(ok, if (ok) "备注已更新" else (message ?: "修改失败"))
    }
}
