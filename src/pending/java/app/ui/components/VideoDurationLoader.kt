package app.ui.components

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDurationLoader(
    private val enabled: Boolean,
    private val state: VideoPlayerController,
    private val source: String,
) {
    suspend fun load() {
        if (!enabled) {
            return
        }
        // The metadata is read on the IO dispatcher, so the caller's thread is not blocked.
        val duration = withContext(Dispatchers.IO) { readVideoDuration(source) }
        Log.i("WearWX-Video", "metadata duration=$duration")
        // A result of zero or less counts as unknown and changes nothing.
        if (duration > 0) {
            // Only fill in the duration when the player has not reported one yet
            if (state.duration.intValue <= 0) {
                state.duration.intValue = duration
            }
        }
    }
}
