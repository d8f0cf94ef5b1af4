package app.voice2

/** Outcome of a settings change that may not take effect: the text to show and whether it did. */
data class CheckResult(val message: String, val ok: Boolean)
