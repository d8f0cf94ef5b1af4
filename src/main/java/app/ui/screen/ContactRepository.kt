package app.ui.screen

import app.cache.LocalCache
import app.kernel.AlitaKernel

/** Contact loading for the contacts page. */
object ContactRepository {
    /**
     * Asks the kernel for the contact list while none is cached; the list then arrives through the
     * main view model like every other contact update.
     */
    fun loadIfNeeded() {
        if (LocalCache.contacts.isNullOrEmpty()) {
            AlitaKernel.syncContacts()
        }
    }
}
