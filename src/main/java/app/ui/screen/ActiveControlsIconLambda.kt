/*
 * Draws the phone icon at a size scaled from 17dp, tinted muted primary when isError is true and
 * white otherwise.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.phoneVectorIcon
import app.theme.ColorPalette

// iconSize is a scale factor applied to the 17dp base size
class ActiveControlsIconLambda(val iconSize: kotlin.Float, val isError: kotlin.Boolean) {
    @Composable
    operator fun invoke() {
        // With iconSize 1.5 the icon is 25.5dp, and with 0 it shrinks to 0dp.
        phoneVectorIcon(tint = when (isError) {
            true -> ColorPalette.primaryMuted
            else -> Color.White
        }, modifier = Modifier.size((17.0f * iconSize).dp))
    }
}
