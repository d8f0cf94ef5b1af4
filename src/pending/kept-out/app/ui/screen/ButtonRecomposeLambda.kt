/*
 * Wraps incomingControls in a composable, capturing size, the enabled flag and both callbacks at
 * construction and forwarding them unchanged.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

class ButtonRecomposeLambda(
    private val size: Float,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    fun Content() {
        incomingControls(size, enabled, onClick, onDismiss)
    }
}
