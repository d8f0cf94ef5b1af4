/*
 * Reports a failure to each listener, kind 0 through onMessageReceived and others through
 * onMessageSent, using the cause's message or fallback text.
 */
package app.kernel

private class FailureNotifier2(val kind: Int, val message: String?, val cause: Throwable) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in listeners) l.onMessageReceived(message, cause.message ?: "操作失败", false)
            else -> for (l in listeners) l.onMessageSent(message, cause.message ?: "发送失败", false)
        }
    }
}
