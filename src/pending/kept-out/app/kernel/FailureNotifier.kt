/*
 * Runnable that tells every listener about a failure on target. Mode 0 calls onSendFailed and any
 * other mode calls onRecvFailed, with a null message passed as empty.
 */
package app.kernel

internal class FailureNotifier(private val target: String, private val errorCode: Int, private val mode: Int, private val errorMsg: String?) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                AlitaKernel.listeners.forEach { it.onSendFailed(target, errorCode, errorMsg ?: "", false) }
            }
            else -> AlitaKernel.listeners.forEach { it.onRecvFailed(target, errorCode, errorMsg ?: "", false) }
        }
    }
}
