/*
 * Formats epoch-millisecond timestamps using SimpleDateFormat instances cached per thread and
 * keyed by pattern. Each thread gets its own map, created on that thread's first call.
 */
package app.voice2

import app.kernel.ThreadLocalFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

@JvmField
val formatCache = ThreadLocalFactory(1)

@Suppress("UNCHECKED_CAST")
fun format(value: Long, pattern: String): String {
    // ThreadLocalFactory must be a ThreadLocal for this cast to succeed.
    val threadLocal = formatCache as ThreadLocal<MutableMap<String, SimpleDateFormat>?>
    var cache = threadLocal.get()
    if (cache == null) {
        cache = HashMap(4)
        threadLocal.set(cache)
    }
    var sdf = cache[pattern]
    if (sdf == null) {
        // The formatter keeps the default locale from the moment it was cached for this thread and
        // pattern.
        sdf = SimpleDateFormat(pattern, Locale.getDefault())
        cache[pattern] = sdf
    }
    return sdf.format(Date(value))
}
