/*
 * Stores a transcription result and then releases the latch, so a thread waiting on it finds the
 * result already set.
 */
package app.kernel

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

internal class ResultLatchCallback(private val result: AtomicReference<VoiceTranscribeResult>, private val latch: CountDownLatch) : (VoiceTranscribeResult) -> Unit {
    override fun invoke(p1: VoiceTranscribeResult) {
        result.set(p1)
        latch.countDown()
    }
}
