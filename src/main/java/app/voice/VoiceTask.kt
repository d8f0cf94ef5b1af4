package app.voice

/**
 * One queued transcription job: the message id, the voice file and its nominal length in
 * milliseconds.
 */
data class VoiceTask(val messages: Long, val file: String, val length: Long)
