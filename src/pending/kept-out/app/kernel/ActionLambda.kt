/*
 * Maps seven shared singleton instances to sync and session calls by index, so each can be passed
 * as a no-argument function.
 */
package app.kernel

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

    /**
     * Any index above 5, not only defaultAction's 6, falls through to onSessionReady.
     */
    override fun invoke() {
        when (index) {
            0 -> syncConversations(true)
            1 -> syncContacts()
            2 -> triggerSync(false)
            3 -> { fallbackAlias = true; scheduleSync2() }
            4 -> syncMuteStatus()
            5 -> syncConversationTimes()
            else -> onSessionReady()
        }
    }
}
