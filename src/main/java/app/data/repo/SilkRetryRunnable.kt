package app.data.repo

import java.io.File

/**
 * Posted when MediaPlayer could not play a file whose header says Silk: plays it again through
 * the Silk engine (media format 4), which stops any playback still registered.
 */
class SilkRetryRunnable(
    private val file: File,
    private val onComplete: () -> Unit,
    private val kind: Int
) : Runnable {
    override fun run() {
        VoiceManager.play(file.absolutePath, 4, onComplete)
    }
}
