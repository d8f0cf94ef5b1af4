/*
 * Loads per-conversation flags and optional group details into Compose state. It first runs the
 * mute-status sync, then sets muted and top from the cached name sets, and it fetches group info
 * on the IO dispatcher only when fetchGroup is true.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.data.MuteStatusSyncer
import com.brinorex.wxkids.data.model.GroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class ConversationInfoLoader(
    private val conversationName: String,
    private val fetchGroup: Boolean,
    private val isMuted: MutableState<Boolean>,
    private val isTop: MutableState<Boolean>,
    private val groupInfoState: MutableState<GroupInfo?>
) {
    suspend fun load() {
        MuteStatusSyncer.syncMuteStatus()
        val conversation = conversationName
        // A blank name yields false for both flags without reading the cache.
        isMuted.value = !conversation.isBlank() &&
            (LocalCache.readMutedSet("pref_muted_conversations").contains(conversation))
        isTop.value = !conversation.isBlank() &&
            (LocalCache.readMutedSet("pref_top_conversations").contains(conversation))

        if (fetchGroup) {
            groupInfoState.value = withContext(Dispatchers.IO) { GroupInfoFetcher(conversation) }
        }
    }
}
