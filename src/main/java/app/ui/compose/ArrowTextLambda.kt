/*
 * Draws a bold 14 sp arrow glyph in the theme's accent colour as a Wear Compose Text, called like
 * a function through invoke.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.theme.AppColors

object ArrowTextLambda {
    @Composable
    operator fun invoke() = Text("→", fontSize = 14.sp, color = AppColors.accent, fontWeight = FontWeight.Bold)
}
