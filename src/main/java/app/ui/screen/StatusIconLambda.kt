/*
 * Draws a 15 dp user-plus icon whose tint reflects status; active takes precedence over warning,
 * so both true still gives the muted primary color.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.ColorPalette
import app.ui.components.VectorIcons

@Composable
fun StatusIconLambda(isActive: Boolean, isWarning: Boolean) = VectorIcons.userPlusVectorIcon(
    tint = if (isActive) ColorPalette.primaryMuted else if (isWarning) ColorPalette.error else ColorPalette.primaryVariant,
    modifier = Modifier.size(15.dp)
)
