/*
 * Runnable that hands one send result to every registered kernel listener, with mode 0 meaning
 * success and a null path passed as empty.
 */
package app.kernel

class LoginResultNotifier(val eventId: Long, val mode: Int, val filePath: String?) :
        Runnable {
        override fun run() {
                for (l in AlitaKernel.listeners) {
                        l.onSendResult(
                                eventId,
                                mode == 0,
                                filePath ?: ""
                        )
                }
        }
    }
