/*
 * Holds every argument for a video progress bar and, when invoked inside composition, passes them
 * unchanged and in the same order to WatchVideoComponents.VideoProgressBar.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ProgressBarComposable(
    private val valueStart: Float,
    private val valueEnd: Float,
    private val count: Int,
    private val columns: Int,
    private val enabled: Boolean,
    private val onValueChange: (Float) -> Unit,
    private val valueLabel: GestureValueHandler,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        WatchVideoComponents.VideoProgressBar(valueStart, valueEnd, count, columns, enabled, onValueChange, valueLabel, modifier)
    }
}
