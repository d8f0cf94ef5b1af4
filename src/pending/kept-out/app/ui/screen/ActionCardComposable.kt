/*
 * Captures the arguments for callControlButton and draws it with them whenever the object is
 * invoked from composable code.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

internal class ActionCardComposable(
    private val width: Float,
    private val height: Float,
    private val content: @Composable () -> Unit,
    private val title: String,
    private val color: Long,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        callControlButton(width, height, content, title, color, onClick)
    }
}
