/*
 * Runnable that passes the event id to every kernel listener, through onTimestamp when mode is 0
 * and through onDurationChanged otherwise.
 */
package app.kernel

class LoginStateNotifier(val eventId: Long, val mode: Int) : Runnable {
        override fun run() {
                when (mode) {
                        0 -> for (l in AlitaKernel.listeners) l.onTimestamp(eventId)
                        else -> for (l in AlitaKernel.listeners) l.onDurationChanged(eventId)
                }
        }
    }
