package app.voice2

/** 一次操作的结果。 */
data class Outcome(val ok: Boolean, val message: String)
