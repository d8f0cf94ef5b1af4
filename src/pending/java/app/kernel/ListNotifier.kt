package app.kernel

/**
 * Kind 0 calls onListLoaded, 1 onMessagesLoaded, others onItemsUpdated; items may be null.
 */
private class ListNotifier(val kind: Int, val items: List<Any>?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in listeners) l.onListLoaded(items)
            1 -> for (l in listeners) l.onMessagesLoaded(items)
            else -> for (l in listeners) l.onItemsUpdated(items)
        }
    }
}
