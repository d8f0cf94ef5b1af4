package app.voice2

/** 日志保存结果。 */
data class LogSaveResult(val success: Boolean, val message: String, val savedPath: String, val sizeBytes: Long)
