/*
 * Holds a set of transcriptCard arguments and redraws the card with them when invoked, so one
 * object can serve as a restart action. Most parameters pass through by name, but titlePlaceholder
 * feeds interval and initialFocusRequester feeds focusRequester.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

/**
 * Re-invokes transcriptCard with the captured arguments.
 */
internal class ScreenRestartAction(
    private val state: RecordState,
    private val title: String,
    private val onClick: String,
    private val titlePlaceholder: Int,
    private val initialFocusRequester: FocusRequester,
    private val initialTextFieldValue: (String) -> Unit,
    private val initialFloatingWindowPosition: TranscriptAction,
    private val usedIds: () -> Unit,
    private val CommonCoroutineScope: () -> Unit,
    private val noRippleInteractionSource: RecordingTaskLambda,
    private val initialShowHeader: Int
) {
    @Composable
    operator fun invoke() {
        // The arguments come from the constructor, so repeated calls draw the card with the same
        // values.
        transcriptCard(
            recordState = state,
            title = title,
            onClick = onClick,
            interval = titlePlaceholder,
            focusRequester = initialFocusRequester,
            initialTextFieldValue = initialTextFieldValue,
            initialFloatingWindowPosition = initialFloatingWindowPosition,
            usedIds = usedIds,
            CommonCoroutineScope = CommonCoroutineScope,
            noRippleInteractionSource = noRippleInteractionSource
        )
    }
}
