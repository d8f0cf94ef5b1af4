package app.voice

import android.content.Context
import app.data.repo.VoiceManager
import java.io.File

/**
 * Voice set-up at application start: recorded replies live in cacheDir/voices, and takes older
 * than the recorder's age limit are swept there.
 */
object VoiceSetup {

    fun init(context: Context) {
        val recordDir = File(context.cacheDir, "voices")
        if (recordDir.exists()) {
            VoiceManager.deleteOldRecordings(recordDir)
        }
    }
}
