/*
 * Hands one possibly null list to each kernel listener when run: kind 0 calls onListLoaded, 1
 * calls onBatchLoaded, and any other kind calls onListUpdated.
 */
package app.kernel

class ListNotifier(val items: List<*>?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) l.onListLoaded(items)
            1 -> for (l in AlitaKernel.listeners) l.onBatchLoaded(items)
            else -> for (l in AlitaKernel.listeners) l.onListUpdated(items)
        }
    }
}
