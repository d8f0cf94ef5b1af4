/*
 * A Runnable that starts playback of an audio file in one of two ways, chosen by mode. Mode 0
 * publishes a new PlayerHolder as the current playback and decodes on a new thread through
 * DispatchRunnable. Any other mode delegates to VoiceAudio.playWithMediaPlayer.
 */
package app.voice2

import app.audio.DispatchRunnable
import java.io.File

class RecorderTask internal constructor(
    private val file: File,
    private val onCompletion: () -> Unit,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // 记录当前会话后在新线程中处理
                val session = PlayerHolder()
                // The session is stored under playLock before the thread starts, so code holding
                // the same lock sees it as current.
                synchronized(VoiceAudio.playLock) {
                    VoiceAudio.playback = session
                }
                Thread(DispatchRunnable(file, session, onCompletion, 4)).start()
            }
            else -> app.voice2.VoiceAudio.playWithMediaPlayer(file, onCompletion)
        }
    }
}
