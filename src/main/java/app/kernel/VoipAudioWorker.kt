package app.kernel

/**
 * A call audio thread of app.voice2.VoipAudioEngine: kind 2 records and sends the microphone
 * (KernelTask 12), any other kind fetches and plays the remote audio (KernelTask's playback branch).
 */
class VoipAudioWorker(private val kind: Int) : Runnable {
    override fun run() {
        KernelTask(if (kind == 2) 12 else 13).run()
    }
}
