/*
 * When the controller's current player finishes, marks playback stopped and moves the position to
 * the stored duration.
 */
package app.ui.components

import android.media.MediaPlayer

class CompletionListener(private val owner: VideoPlayerController) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        if (owner.player === mp) {
            owner.setPlaying(false)
            owner.setPosition(owner.duration.intValue)
        }
    }
}
