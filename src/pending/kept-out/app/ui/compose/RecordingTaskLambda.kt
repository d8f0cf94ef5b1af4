/*
 * Bundles everything needed to start a recording into a no-argument function that UI code can pass
 * as a click handler. The private primary constructor is reached only through three public ones,
 * which differ in parameter order and either fix the mode or pass it through. Invoke then runs one
 * mode-dependent preparation step before always calling startRecording with the same shared
 * states.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.launcher.PermissionLauncher
import java.io.File

/**
 * Starts a recording. Mode 0 and 2 clear the previous recording first,
 * mode 1 starts directly, any other mode marks the state as recording first.
 */
internal class RecordingTaskLambda private constructor(
    val mode: Int,
    val appContext: Context,
    val recorder: PermissionLauncher,
    val statusState: MutableState<String>,
    val recordingState: MutableState<RecordState>,
    val messageState: MutableState<String>,
    val progressState: MutableState<Float>,
    val pathState: MutableState<String?>,
    val isBusy: MutableState<Boolean>,
    val selectedFile: MutableState<File?>,
    val counter: MutableIntState,
) : () -> Unit {

    /**
     * Fixes mode to 1, so invoke skips preparation and goes straight to startRecording.
     */
    constructor(
        appContext: Context,
        recorder: PermissionLauncher,
        statusState: MutableState<String>,
        recordingState: MutableState<RecordState>,
        messageState: MutableState<String>,
        progressState: MutableState<Float>,
        pathState: MutableState<String?>,
        isBusy: MutableState<Boolean>,
        selectedFile: MutableState<File?>,
        counter: MutableIntState,
    ) : this(
        1, appContext, recorder, statusState, recordingState, messageState,
        progressState, pathState, isBusy, selectedFile, counter,
    )

    /**
     * Fixes mode to 3, which falls into the else branch, so recordingState is set to Recording
     * before startRecording runs. Taking recordingState as the first parameter tells this overload
     * apart from the one above.
     */
    constructor(
        recordingState: MutableState<RecordState>,
        appContext: Context,
        recorder: PermissionLauncher,
        statusState: MutableState<String>,
        messageState: MutableState<String>,
        progressState: MutableState<Float>,
        pathState: MutableState<String?>,
        isBusy: MutableState<Boolean>,
        selectedFile: MutableState<File?>,
        counter: MutableIntState,
    ) : this(
        3, appContext, recorder, statusState, recordingState, messageState,
        progressState, pathState, isBusy, selectedFile, counter,
    )

    /**
     * Passes mode through unchanged and is set apart from the other constructors by leading with
     * selectedFile and taking an eleventh parameter. It is the only public way to get mode 0 or 2,
     * which clear selectedFile and counter before recording.
     */
    constructor(
        selectedFile: MutableState<File?>,
        counter: MutableIntState,
        appContext: Context,
        recorder: PermissionLauncher,
        statusState: MutableState<String>,
        recordingState: MutableState<RecordState>,
        messageState: MutableState<String>,
        progressState: MutableState<Float>,
        pathState: MutableState<String?>,
        isBusy: MutableState<Boolean>,
        mode: Int,
    ) : this(
        mode, appContext, recorder, statusState, recordingState, messageState,
        progressState, pathState, isBusy, selectedFile, counter,
    )

    override fun invoke() {
        when (mode) {
            0, 2 -> clearRecording(selectedFile, counter)
            1 -> Unit
            else -> recordingState.value = RecordState.Recording
        }
        // Runs for every mode after the when above, so the preparation step always finishes before
        // recording starts.
        startRecording(
            appContext = appContext,
            recorder = recorder,
            statusState = statusState,
            recordingState = recordingState,
            messageState = messageState,
            progressState = progressState,
            pathState = pathState,
            isBusy = isBusy,
            selectedFile = selectedFile,
            counter = counter,
        )
    }
}
