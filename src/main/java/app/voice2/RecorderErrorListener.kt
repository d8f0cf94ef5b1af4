/*
 * Handles MediaPlayer errors by logging the error codes and file name. It then stops the session
 * through VoiceAudio.stopMediaPlayer, which also receives the completion callback.
 */
package app.voice2

import android.media.MediaPlayer
import android.util.Log
import java.io.File

class RecorderErrorListener(
    private val file: File,
    private val session: PlayerHolder,
    private val onCompletion: () -> Unit
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e("VoiceRecorder", "MediaPlayer 播放错误 what=$what extra=$extra file=${file.name}")
        app.voice2.VoiceAudio.stopMediaPlayer(session, onCompletion)
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // OnCompletionListener.
        return true
    }
}
