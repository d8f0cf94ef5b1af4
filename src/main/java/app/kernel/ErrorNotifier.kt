/*
 * Reports a Throwable to every kernel listener, as a notice for kind 0 and as a user action
 * otherwise. It uses the exception message, or a fixed fallback text when the message is null.
 */
package app.kernel

internal class ErrorNotifier(
    private val kind: Int,
    private val target: String,
    private val cause: Throwable
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) {
                val m = cause.message ?: "操作失败"
                l.onNotice(target, m, false)
            }
            else -> for (l in AlitaKernel.listeners) {
                val m = cause.message ?: "发送失败"
                l.onUserAction(target, m, false)
            }
        }
    }
}
