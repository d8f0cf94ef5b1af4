package app.tasks

import app.cache.LocalCache

/**
 * Writes the newest list that the view model batched into LocalCache: kind 3 the contacts, any
 * other kind (4) the conversations. The scheduled flag is cleared first, so an update arriving
 * during the write schedules the next flush.
 */
class CacheFlushTask(val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            LocalCache.syncStarted.set(false)
            val contacts = LocalCache.contacts ?: return
            LocalCache.saveContacts(contacts)
        } else {
            LocalCache.cleanupStarted.set(false)
            val conversations = LocalCache.conversations ?: return
            LocalCache.saveConversations(conversations)
        }
    }
}
