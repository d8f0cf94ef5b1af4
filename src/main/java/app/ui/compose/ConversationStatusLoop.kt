/*
 * Copies a conversation's muted and top flags, and optionally its group info, into Compose state
 * holders on every pass of a loop that never exits on its own. It ends only when the calling
 * coroutine is cancelled, which delay checks between passes.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.GroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Refreshes the muted/top flags (and optionally the group info) of a conversation every 3 seconds.
internal suspend fun ConversationStatusLoop(
    conversationName: String,
    fetchGroupInfo: Boolean,
    mutedState: MutableState<Boolean>,
    topState: MutableState<Boolean>,
    groupInfoState: MutableState<GroupInfo?>
) {
    while (true) {
        // Runs at the start of every pass, before the two preference sets are read.
        AlitaKernel.syncMuteStates()
        // A blank conversation name always yields false, even if the set happens to hold a blank
        // entry.
        mutedState.value =
            conversationName.isNotBlank() &&
                LocalCache.getStringSet("pref_muted_conversations").contains(conversationName)
        topState.value =
            conversationName.isNotBlank() &&
                LocalCache.getStringSet("pref_top_conversations").contains(conversationName)
        if (fetchGroupInfo) {
            // Only the group lookup moves to the IO dispatcher; the state writes stay on the
            // caller's context, and a null result clears any earlier group info.
            groupInfoState.value = withContext(Dispatchers.IO) {
                AlitaKernel.getGroupInfo(conversationName)
            }
        }
        delay(3000L)
    }
}
