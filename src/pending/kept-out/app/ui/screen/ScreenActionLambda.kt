/*
 * Packs several recording actions into one Function0: each constructor fixes a case number, and
 * invoke runs the matching branch against a shared set of recording, loading, error, toggle,
 * selection, pending and flag states. Cases 0 to 3 call RecordingActions, some after first
 * resetting or setting the recording state; case 4 and any other index clear those states through
 * MainActivityContent and direct writes, then reset the MainActivity controller. The context and
 * intState slots change type with the case, so each branch casts them.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.MainActivityContent
import com.brinorex.wxkids.MainActivity

/**
 * context holds a Context except in case 4, where it holds the visibility state; intState holds
 * the MutableIntState except in case 4, where it holds the MainActivity.
 */
class ScreenActionLambda private constructor(
    val caseIndex: Int,
    val context: Any?,
    val recordingState: MutableState<RecordingState?>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val toggleState: MutableState<Boolean>,
    val selectedState: MutableState<String?>,
    val intState: Any?,
    val pendingState: MutableState<Boolean?>,
    val flagState: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * Sets case 1, the only branch that calls handleRecording without first resetting or setting
     * the recording state.
     */
    constructor(
        context: Context,
        recordingState: MutableState<RecordingState?>,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<Boolean>,
        toggleState: MutableState<Boolean>,
        selectedState: MutableState<String?>,
        intState: MutableIntState,
        pendingState: MutableState<Boolean?>,
        flagState: MutableState<Boolean>
    ) : this(
        1,
        context,
        recordingState,
        loadingState,
        errorState,
        toggleState,
        selectedState,
        intState,
        pendingState,
        flagState
    )

    /**
     * Sets case 3; whatever the argument order here, each value lands in the same slot as with the
     * case-1 constructor.
     */
    constructor(
        recordingState: MutableState<RecordingState?>,
        context: Context,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<Boolean>,
        toggleState: MutableState<Boolean>,
        selectedState: MutableState<String?>,
        pendingState: MutableState<Boolean?>,
        intState: MutableIntState,
        flagState: MutableState<Boolean>
    ) : this(
        3,
        context,
        recordingState,
        loadingState,
        errorState,
        toggleState,
        selectedState,
        intState,
        pendingState,
        flagState
    )

    /**
     * The caller picks caseIndex; only 0 to 3 suit the Context and MutableIntState stored here,
     * since any other value reaches the else branch, whose casts expect a MutableState and a
     * MainActivity.
     */
    constructor(
        recordingState: MutableState<RecordingState?>,
        intState: MutableIntState,
        context: Context,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<Boolean>,
        toggleState: MutableState<Boolean>,
        selectedState: MutableState<String?>,
        pendingState: MutableState<Boolean?>,
        flagState: MutableState<Boolean>,
        caseIndex: Int
    ) : this(
        caseIndex,
        context,
        recordingState,
        loadingState,
        errorState,
        toggleState,
        selectedState,
        intState,
        pendingState,
        flagState
    )

    /**
     * Sets case 4: visibleState goes into the context slot and the activity into intState, the
     * form the else branch casts them to.
     */
    constructor(
        activity: MainActivity,
        recordingState: MutableState<RecordingState?>,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<Boolean>,
        toggleState: MutableState<Boolean>,
        selectedState: MutableState<String?>,
        pendingState: MutableState<Boolean?>,
        flagState: MutableState<Boolean>,
        visibleState: MutableState<Boolean>
    ) : this(
        4,
        visibleState,
        recordingState,
        loadingState,
        errorState,
        toggleState,
        selectedState,
        activity,
        pendingState,
        flagState
    )

    override operator fun invoke() {
        when (this.caseIndex) {
            // resetRecording runs on the recording state and the int state before handleRecording
            // receives them.
            0 -> {
                RecordingActions.resetRecording(this.recordingState, this.intState as MutableIntState)
                RecordingActions.handleRecording(
                    this.context as Context,
                    this.loadingState,
                    this.errorState,
                    this.toggleState,
                    this.selectedState,
                    this.recordingState,
                    this.intState as MutableIntState,
                    this.pendingState,
                    this.flagState
                )
            }
            // recordingState is passed second here, ahead of the loading, error, toggle and
            // selection states.
            1 -> {
                RecordingActions.handleRecording(
                    this.context as Context,
                    this.recordingState,
                    this.loadingState,
                    this.errorState,
                    this.toggleState,
                    this.selectedState,
                    this.intState as MutableIntState,
                    this.pendingState,
                    this.flagState
                )
            }
            // Same steps as case 0; which of the two runs depends only on the caseIndex given to
            // the third constructor.
            2 -> {
                RecordingActions.resetRecording(this.recordingState, this.intState as MutableIntState)
                RecordingActions.handleRecording(
                    this.context as Context,
                    this.loadingState,
                    this.errorState,
                    this.toggleState,
                    this.selectedState,
                    this.recordingState,
                    this.intState as MutableIntState,
                    this.pendingState,
                    this.flagState
                )
            }
            3 -> {
                // recordingState already holds Recording when handleRecording receives it, here as
                // the last argument.
                this.recordingState.value = RecordingState.Recording
                RecordingActions.handleRecording(
                    this.context as Context,
                    this.loadingState,
                    this.errorState,
                    this.toggleState,
                    this.selectedState,
                    this.pendingState,
                    this.intState as MutableIntState,
                    this.flagState,
                    this.recordingState
                )
            }
            else -> {
                // Reset every state, then reset the activity's controller
                this.recordingState.value = null
                MainActivityContent.setLoading(this.loadingState, false)
                MainActivityContent.setError(this.errorState, false)
                MainActivityContent.setToggle(this.toggleState, false)
                this.selectedState.value = null
                this.pendingState.value = false
                MainActivityContent.setFlag(this.flagState, false)
                // This cast holds only in case 4, where the fourth constructor put visibleState in
                // the context slot.
                MainActivityContent.setVisible(this.context as MutableState<Boolean>, false)
                // intState must be the MainActivity from the fourth constructor, or this cast
                // throws before the controller is reset.
                MainActivity.getController(this.intState as MainActivity).reset()
            }
        }
    }
}
