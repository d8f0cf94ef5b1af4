/*
 * Wraps one kernel call per kind as a no-argument function, with the seven shared companion
 * instances covering kinds 0 to 6.
 */
package app.kernel

internal class KernelAction(private val kind: Int) : () -> Unit {
    companion object {
        val enableKernel = KernelAction(0)
        val disableKernel = KernelAction(1)
        val checkKernel = KernelAction(2)
        val restartKernel = KernelAction(3)
        val stopKernel = KernelAction(4)
        val resetKernel = KernelAction(5)
        val flushKernel = KernelAction(6)
    }

    override fun invoke() {
        // Kind 6 and any other value fall to initIfReady.
        when (kind) {
            0 -> AlitaKernel.syncConversations(true)
            1 -> AlitaKernel.syncContacts()
            2 -> AlitaKernel.requestRefresh(false)
            3 -> {
                // The flag is set before startInit is called, so it is already true when init
                // begins.
                AlitaKernel.forceContactSync = true
                AlitaKernel.startInit()
            }
            4 -> AlitaKernel.syncMuteStates()
            5 -> AlitaKernel.refreshConversationTimes()
            else -> AlitaKernel.initIfReady()
        }
    }
}
