/*
 * When playback ends normally, stops the session and passes on the completion callback through
 * VoiceAudio.stopMediaPlayer, the same path the error listener uses.
 */
package app.voice2

import android.media.MediaPlayer

class SessionCompletionListener(
    private val session: PlayerHolder,
    private val onCompletion: () -> Unit
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        app.voice2.VoiceAudio.stopMediaPlayer(session, onCompletion)
    }
}
