/*
 * Renders one stack-trace line as a monospace caption inside a rounded, surface-coloured box that
 * spans 92% of the available width.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes

@Composable
fun ScalingLazyListItemScope.CrashScreenItem(
    stackLine: String
) {
    val iconSize = 4
    val cornerRadius = 8
    // The modifier order matters. The 4 dp top padding comes before clip and background, so that
    // gap stays uncoloured. The trailing padding of 8 + 2 = 10 dp insets the text inside the
    // coloured area.
    Box(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(top = iconSize.dp)
            .clip(CornerShapes.cornerShapeSmall)
            .background(ColorPalette.surface)
            .padding(cornerRadius.dp + 2.dp)
    ) {
        Text(
            text = stackLine,
            color = ColorPalette.onSurface,
            fontSize = FontSizes.captionSize,
            fontFamily = FontFamily.Monospace,
            lineHeight = FontSizes.smallTextSize
        )
    }
}
