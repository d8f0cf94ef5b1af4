/*
 * Holds a label and three colour values and draws them with storageLegendRow when invoked from
 * composable code.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

internal class ColorTextComposable(
    private val text: String,
    private val color1: Long,
    private val color2: Long,
    private val color3: Long
) {
    @Composable
    operator fun invoke() {
        storageLegendRow(text, color1, color2, color3)
    }
}
