package app.ui.components

import android.media.MediaMetadataRetriever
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

/**
 * Reads a media duration in milliseconds. The result is 0 if the source cannot be opened, the
 * value is missing or unparsable, or it is out of range.
 */
internal fun readVideoDuration(path: String): Int {
    var duration = 0
    try {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        // METADATA_KEY_DURATION is returned as a decimal string.
        val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        retriever.release()
        val ms = value ?: 0L
        // Accept only durations between 1 ms and 24 h; the largest accepted value fits in an int.
        if (ms in 1L..86400000L) duration = ms.toInt()
    } catch (unused: Throwable) {
    }
    return duration
}
