/*
 * Forwards a target id, code and message to every kernel listener, as onCallError for kind 0 and
 * as onCallRetry otherwise. Both pass false as the last argument and an empty string for a null
 * message.
 */
package app.kernel

internal class ErrorCodeNotifier(
    private val target: String,
    private val code: Int,
    private val kind: Int,
    private val message: String?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) {
                val m = message ?: ""
                l.onCallError(target, code, m, false)
            }
            else -> for (l in AlitaKernel.listeners) {
                val m = message ?: ""
                l.onCallRetry(target, code, m, false)
            }
        }
    }
}
