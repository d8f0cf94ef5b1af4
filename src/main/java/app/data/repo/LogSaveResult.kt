/*
 * Carries the outcome of a log export: bytes written, the message shown to the user, the saved
 * path and a success flag.
 */
package app.data.repo

data class LogSaveResult(
    val sizeBytes: Long,
    val message: String,
    val savedPath: String,
    val success: Boolean
) {
    /**
     * Hashes all four fields with multiplier 31, so results that are equal under the data-class
     * equals also hash equally.
     */
    override fun hashCode(): Int {
        var result = success.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + savedPath.hashCode()
        return result * 31 + sizeBytes.hashCode()
    }

    override fun toString(): String =
        "LogSaveResult(success=$success, message=$message, savedPath=$savedPath, sizeBytes=$sizeBytes)"
}
