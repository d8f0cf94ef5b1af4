package app.voice

import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.AppSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The outcomes of voice-to-text besides a plain success, and the automatic one. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranscriberTest {

    private fun resultOf(id: Long): VoiceTranscriptState? {
        KidSession.until { VoiceTranscriber.resultsFlow.value[id].let { it is TranscribeSuccess || it is TranscribeFailure } }
        return VoiceTranscriber.resultsFlow.value[id]
    }

    @Test
    fun missingFileUnknownVoiceAndARecognisedOne() {
        val s = KidSession.login()
        VoiceTranscriber.requestTranscription(1L, File("/nonexistent.amr").path, 2, true)
        assertEquals(TranscribeFailure("语音还没下载完，点一下语音再试"), VoiceTranscriber.resultsFlow.value[1L])

        val mine = File(RuntimeEnvironment.getApplication().cacheDir, "mine.amr").apply { writeBytes("#!AMR\n".toByteArray() + ByteArray(400)) }
        VoiceTranscriber.requestTranscription(2L, mine.path, 2, true)
        assertEquals(TranscribeFailure("voice not recognised"), resultOf(2L))

        s.sendVoice(MOM, ME, "#!AMR\n".toByteArray() + ByteArray(900), 2000, "see you")
        settle()
        val id = AlitaKernel.queryMessages(5, MOM).single().msgId
        AlitaKernel.downloadVoice(id)
        settle()
        val path = AlitaKernel.queryMessages(5, MOM).single().imagePath
        VoiceTranscriber.requestTranscription(id, path, 2, false)
        assertEquals(TranscribeSuccess("see you"), resultOf(id))
    }

    @Test
    fun withTheSettingOnAReceivedVoiceIsTranscribedOnceDownloaded() {
        val s = KidSession.login()
        AppSettings.updateAutoVoiceTranscribe(true)
        s.sendVoice(MOM, ME, "#!AMR\n".toByteArray() + ByteArray(900), 2000, "on my way")
        settle()
        val id = AlitaKernel.queryMessages(5, MOM).single().msgId
        AlitaKernel.downloadVoice(id)
        KidSession.until { VoiceTranscriber.resultsFlow.value[id] is TranscribeSuccess }
        AppSettings.updateAutoVoiceTranscribe(false)
        assertEquals(TranscribeSuccess("on my way"), VoiceTranscriber.resultsFlow.value[id])
    }
}
