/*
 * Both kind values run the same sequence, so kind changes nothing in the result. The caller's
 * callback always runs last, after playback, recording and the reply flags have been reset.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.voice2.VoiceAudio

/**
 * Stops playback and any running recording, resets the reply state, then runs [callback].
 */
internal class ResetThenInvokeAction(
    private val callback: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val valueState: MutableState<Any?>,
    private val counterState: MutableIntState,
    private val kind: Int,
) : () -> Unit {

    override operator fun invoke() {
        
            when (kind) {
                0 -> {
                    VoiceAudio.stopPlayback()
                    visibleState.resetFlag()
                    // stopRecording is called only while a recording is active, so a reset with no
                    // recording skips it.
                    if (VoiceAudio.recording) VoiceAudio.stopRecording()
                    flagState.value = false
                    // The recording file is removed before the callback runs, so the callback
                    // starts from fully cleared state.
                    valueState.deleteRecordingFile(counterState)
                    callback()
                }
                else -> {
                    VoiceAudio.stopPlayback()
                    visibleState.resetFlag()
                    if (VoiceAudio.recording) VoiceAudio.stopRecording()
                    flagState.value = false
                    valueState.deleteRecordingFile(counterState)
                    callback()
                }
            }
        
    }
}
