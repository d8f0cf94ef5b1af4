/*
 * Captures eight control settings and callbacks at construction and, each time invoke is composed,
 * passes them unchanged and in the same order to activeControls.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

class ComposeRestartLambda(
    private val horizontalInset: Float,
    private val verticalInset: Float,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val expanded: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        activeControls(horizontalInset, verticalInset, enabled, visible, expanded, onClick, onLongClick, onSecondaryClick)
    }
}
