package app.chat.selector

/**
 * Matches map entries whose value, a wall-clock expiry in ms, is not after [now]; used to drop
 * expired entries (kind 11: locally removed messages).
 */
class TimestampFilter(private val now: Long, private val kind: Int) : (Map.Entry<*, *>) -> Boolean {
    override fun invoke(entry: Map.Entry<*, *>): Boolean =
        (entry.value as? Number)?.toLong()?.let { it <= now } ?: true
}
