package app.voice

import app.kernel.VoipCallListener
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage

/**
 * Kernel listener that starts speech-to-text for each received voice message while the
 * auto-transcribe setting is on (it is off by default). App registers kind 0 once.
 */
class TranscribeListener(private val kind: Int) : VoipCallListener() {

    override fun onMessageReceived(message: ChatMessage?) {
        if (kind != 0 || message == null) return
        if (!AppSettings.autoVoiceTranscribe) return
        // Only incoming voice messages (msg_type 34); the user's own recordings are not
        // transcribed automatically.
        if (message.msgType != 34 || message.isOutgoing) return
        // The voice file path is carried in imagePath; requestTranscription reports a missing
        // download itself.
        VoiceTranscriber.requestTranscription(
            message.msgId,
            message.imagePath,
            message.voiceDurationSec,
            false
        )
    }
}
