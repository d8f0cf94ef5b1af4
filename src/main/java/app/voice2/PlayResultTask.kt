package app.voice2

/**
 * Posted to the main thread when a voice playback ends without playing to completion: [code] 1
 * for a missing or empty file, 2 for a player error, 3 for a playback stopped while current.
 * The caller's completion callback runs in every case.
 */
class PlayResultTask(val code: Int, val onCompletion: () -> Unit) : Runnable {
    override fun run() {
        onCompletion()
    }
}
