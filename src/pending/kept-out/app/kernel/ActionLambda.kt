package app.kernel

/**
 * Shared instances map an index to one action; any index from 6 up runs onSessionReady.
 */
private class ActionLambda(private val index: Int) : () -> Unit {
    companion object {
        val enableAction = ActionLambda(0)
        val refreshAction = ActionLambda(1)
        val disableAction = ActionLambda(2)
        val resetFlagAction = ActionLambda(3)
        val stopAction = ActionLambda(4)
        val clearAction = ActionLambda(5)
        val defaultAction = ActionLambda(6)
    }

    override fun invoke() {
        when (index) {
            0 -> AlitaKernel.syncConversations(true)
            1 -> AlitaKernel.syncContacts()
            2 -> AlitaKernel.triggerSync(false)
            // forceContactSync is set before startInit is called.
            3 -> { AlitaKernel.forceContactSync = true; AlitaKernel.startInit() }
            4 -> AlitaKernel.syncMuteStates()
            5 -> AlitaKernel.syncConversationTimes()
            else -> AlitaKernel.onSessionReady()
        }
    }
}
