/*
 * Hands text to onResult: mode 0 wraps it as VoiceTranscribeResult(true, text), and any other mode
 * passes the plain string.
 */
package app.kernel

internal class ResultDispatchTask(
    private val onResult: (Any) -> Unit,
    private val text: String,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> onResult(VoiceTranscribeResult(true, text))
            else -> onResult(text)
        }
    }
}
