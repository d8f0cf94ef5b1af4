/*
 * Fetches remote config and announcement text off the main thread and publishes them. A null
 * config keeps the previous value. Non-blank text is shown only when its hashCode differs from the
 * acknowledged hash saved in preferences.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.voice.UpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AnnouncementLoader(
    remoteConfig: MutableState<UpdateResult?>,
    announcement: MutableState<String?>
) {
    val config = withContext(Dispatchers.IO) {
        LocalHangupTask()
    }
    if (config != null) {
        remoteConfig.value = config
    }
    val text = withContext(Dispatchers.IO) {
        RunnableWithCode()
    }
    if (!text.isBlank()) {
        // Only show the announcement if it differs from the one already acknowledged
        val acknowledged = LocalCache.prefs?.getInt("pref_remote_announcement_ack_hash", 0) ?: 0
        val hash = text.hashCode()
        if (hash != acknowledged) {
            // The state is only ever set here, never cleared, so a matching hash leaves any
            // earlier value in place.
            announcement.value = text
        }
    }
}
