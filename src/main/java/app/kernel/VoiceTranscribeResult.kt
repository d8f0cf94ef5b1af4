/*
 * Success flag plus text, code and error, which default to empty or zero.
 */
package app.kernel

data class VoiceTranscribeResult(
    val ok: Boolean,
    val text: String = "",
    val code: Int = 0,
    val error: String = ""
)
