/*
 * Builds a composable that draws one storage legend row from a label, byte counts and a fill
 * colour.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.screen.StorageLegendRow

fun MediaCardLambda(
    label: String,
    valueBytes: Long,
    totalBytes: Long,
    fillColor: Color,
): @Composable () -> Unit = {
    StorageLegendRow(label, valueBytes, totalBytes, fillColor)
}
