/*
 * Maps info events from the controller's current player onto its busy flag: buffering start sets
 * it, while buffering end or the first rendered video frame clears it.
 */
package app.ui.components

import android.media.MediaPlayer

class VideoInfoListener(private val owner: VideoPlayerController) :
    MediaPlayer.OnInfoListener {

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return if (owner.player === mp) {
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> owner.busy.value = true
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> owner.busy.value = false
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> owner.busy.value = false
            }
            // Any event from the current player counts as handled, even unmatched codes; events
            // from other players return false.
            true
        } else {
            false
        }
    }
}
