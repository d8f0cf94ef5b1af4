/*
 * Copies the buffering percent, clamped to 0–100, into the controller's state, but only for its
 * current player.
 */
package app.ui.components

import android.media.MediaPlayer

class BufferingListener(private val owner: VideoPlayerController) :
    MediaPlayer.OnBufferingUpdateListener {

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        if (owner.player === mp) {
            owner.bufferedPosition.intValue = percent.coerceIn(0, 100)
        }
    }
}
