package app.voice

import app.kernel.VoiceTranscribeResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Kernel callback for one transcription: stores the result in [holder] and releases the thread
 * waiting on [latch] in [VoiceTranscriber.transcribe].
 */
internal class LocalHangupTask(
    private val holder: Ref.ObjectRef<VoiceTranscribeResult?>,
    private val latch: CountDownLatch,
    private val kind: Int
) : (VoiceTranscribeResult) -> Unit {

    override fun invoke(result: VoiceTranscribeResult) {
        holder.element = result
        latch.countDown()
    }
}
