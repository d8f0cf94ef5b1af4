/*
 * Applies one update chosen by kind to the state: 0 stores SettingsPage.STORAGE_BREAKDOWN, 1
 * stores false, 2 calls VoiceReplyScreen.resetFlag, and any other kind inverts a Boolean value.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

class ToggleStateAction(val state: MutableState<*>, val kind: Int) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = state as MutableState<Any?>
        when (kind) {
            0 -> target.value = SettingsPage.STORAGE_BREAKDOWN
            1 -> target.value = false
            2 -> VoiceReplyScreen.resetFlag(state)
            3 -> target.value = !(target.value as Boolean)
            else -> target.value = !(target.value as Boolean)
        }
    }
}
