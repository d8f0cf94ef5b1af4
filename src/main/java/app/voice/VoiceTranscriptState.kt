package app.voice

/**
 * State of the speech-to-text result for one voice message, as published by
 * [VoiceTranscriber.scope]. A message without an entry is [VoiceTranscriptIdle].
 */
sealed class VoiceTranscriptState

/** No transcription requested, or the entry was removed. */
object VoiceTranscriptIdle : VoiceTranscriptState()

/** Queued behind other jobs and not yet handed to the kernel. */
object VoiceTranscriptPending : VoiceTranscriptState()

/** Handed to the kernel, waiting for its callback. */
object VoiceTranscriptRecognizing : VoiceTranscriptState()

/** Recognized text. */
data class TranscribeSuccess(val text: String) : VoiceTranscriptState()

/** Recognition failed; [reason] is shown to the user with a retry hint. */
data class TranscribeFailure(val reason: String) : VoiceTranscriptState()
