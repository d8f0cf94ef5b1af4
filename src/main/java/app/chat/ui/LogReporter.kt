package app.chat.ui

import app.kernel.AlitaKernel

/** Failure reports of the UI helpers: written to the app log (and logcat) under [tag]. */
object LogReporter {
    /** Logs [prefix] followed by [message]; [isError] marks it as an error line. */
    @JvmStatic
    fun report(prefix: String, message: String?, tag: String, isError: Boolean) {
        AlitaKernel.addLog(tag, prefix + message, isError)
    }
}
