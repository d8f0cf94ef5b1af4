package app.voice2

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The voice-message rules that playback and the chat bubble rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceAudioTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun durationComesFromTheMessageThenTheFile() {
        assertEquals(4, VoiceAudio.readDurationSeconds("", "<voicemsg voicelength=\"3600\" />"))
        assertEquals(7, VoiceAudio.readDurationSeconds("", "<voicemsg voicelength=\"7\" />"))
        assertEquals(60, VoiceAudio.readDurationSeconds("", "<voicemsg voicelength=\"95000\" />"))
        assertEquals(12, VoiceAudio.readDurationSeconds("", "<voicemsg length=\"12\" />"))

        val file = tmp.newFile("v.silk").apply { writeBytes(ByteArray(17000)) }
        assertEquals(10, VoiceAudio.readDurationSeconds(file.path, "<voicemsg />"))
        assertEquals(1, VoiceAudio.readDurationSeconds(File(tmp.root, "missing").path, ""))
    }

    @Test
    fun silkIsToldFromAmrByItsHeader() {
        fun file(name: String, head: String) = tmp.newFile(name).apply { writeBytes((head + "0123456789").toByteArray()) }
        assertTrue(VoiceAudio.isSilkFile(file("a.silk", "#!SILK_V3")))
        assertTrue(VoiceAudio.isSilkFile(file("b.silk", "\u0002#!SILK_V3")))
        assertFalse(VoiceAudio.isSilkFile(file("c.amr", "#!AMR\n")))
        assertFalse(VoiceAudio.isSilkFile(tmp.newFile("short").apply { writeBytes("#!SILK".toByteArray()) }))
    }

    @Test
    fun aTakeStoppedTooSoonStillFreesTheMicrophone() {
        var released = false
        VoiceAudio.recorder = object : android.media.MediaRecorder() {
            override fun stop() = throw RuntimeException("stop failed") // as right after start
            override fun release() { released = true }
        }
        VoiceAudio.recording = true
        VoiceAudio.stopRecording()
        assertTrue(released)
    }
}
