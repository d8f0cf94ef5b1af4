/*
 * Draws one bold arrow glyph at 14 sp in the palette's primary variant color; it takes no input
 * and holds no state.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette

@Composable
internal fun ArrowTextLambda() {
    Text("→", color = ColorPalette.primaryVariant, fontSize = 14.sp, fontWeight = FontWeight.Bold)
}
