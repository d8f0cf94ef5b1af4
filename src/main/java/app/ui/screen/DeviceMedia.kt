/*
 * Holds one device media item and formats a video's length as a clock string; photos get an empty
 * string.
 */
package app.ui.screen

import android.net.Uri
import java.util.Locale

data class DeviceMedia(
    val id: Long,
    val uri: Uri,
    val name: String,
    val sizeBytes: Long,
    val isVideo: Boolean,
    val durationSec: Int,
    val dateAdded: Long,
) {
    fun formatDuration(): String {
        if (!isVideo) return ""
        // Negative durations are clamped to zero; 3725 seconds gives 1:02:05, and 75 gives 01:15.
        val total = if (durationSec < 0) 0 else durationSec
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
