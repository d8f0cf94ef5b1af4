/*
 * Holds one device photo or video and formats a video's length as clock text.
 */
package app.ui.compose

import android.net.Uri
import java.util.Locale

data class DeviceMedia(
    val id: Long,
    val uri: Uri,
    val name: String,
    val sizeBytes: Long,
    val isVideo: Boolean,
    val durationSec: Int,
    val dateAdded: Long
) {
    fun formatDuration(): String {
        if (!isVideo) return ""
        // Negative lengths clamp to 0, so they print as 00:00.
        var s = durationSec.coerceAtLeast(0)
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        // Hours appear only when non-zero: 3725 s gives 1:02:05, and 75 s gives 01:15.
        return if (h > 0)
            String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else
            String.format(Locale.US, "%02d:%02d", m, sec)
    }
}
