package app.util

import android.util.Log

/** String checks used by the call and profile screens. */
object StringUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlankText(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** True for null or empty text. */
    @JvmStatic
    fun isEmptyText(text: CharSequence?): Boolean = text == null || text.isEmpty()
}

object TextUtils2 {
    /** The first [count] characters of [text], or all of it when it is shorter. */
    @JvmStatic
    fun firstChars(count: Int, text: String): String = text.take(count)
}

/** String building for log lines and list headers. */
object LogBuilder {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first.orEmpty() + second.orEmpty()

    /** [prefix] followed by [number], e.g. concatNumber(3, " · ") gives " · 3". */
    @JvmStatic
    fun concatNumber(number: Int, prefix: String): String = prefix + number
}

object AppLogger {
    @JvmStatic
    val instance: AppLogger
        get() = this

    /** Warning: the message and the detail are joined; the last argument is the tag. */
    @JvmStatic
    fun w(message: String, detail: String?, tag: String) {
        Log.w(tag, message + detail)
    }
}

/** Safe list access used by the emoji pager. */
object CollectionUtils {
    @JvmStatic
    fun getOrNull(index: Int, list: List<*>?): Any? = list?.getOrNull(index)
}

object EmptyLists {
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}

object ListUtils {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.asList()
}

/** Step of a generated protobuf message's hashCode. */
object HashHelper {
    /** `(multiplier * hash + field) * fieldMultiplier`, as protobuf's generated hashCode writes it. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, field: Int, fieldMultiplier: Int): Int =
        (multiplier * hash + field) * fieldMultiplier
}
