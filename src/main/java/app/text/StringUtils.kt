package app.text

/** Null-safe string checks used by the kernel, cache and voice code. */
object StringUtils {

    /** True for null or empty text. */
    @JvmStatic
    fun isEmptyString(text: CharSequence?): Boolean = text == null || text.length == 0

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** True when [text] starts with [prefix]. */
    @JvmStatic
    fun startsWithPrefix(text: String, prefix: String): Boolean = text.startsWith(prefix)
}

/** Shortening of values for log lines. */
object TextUtils2 {

    /** The first [max] characters of [text] ("" for null), with "…" when something was cut. */
    @JvmStatic
    fun truncate(max: Int, text: String?): String {
        val s = text ?: return ""
        return if (s.length <= max) s else s.take(max) + "…"
    }

    /** The last [max] characters of [text] ("" for null), with "…" in front when cut; for paths. */
    @JvmStatic
    fun truncateStart(max: Int, text: String?): String {
        val s = text ?: return ""
        return if (s.length <= max) s else "…" + s.takeLast(max)
    }

    /** [text] without surrounding whitespace ("" for null). */
    @JvmStatic
    fun trim(text: String?): String = text?.trim() ?: ""
}
