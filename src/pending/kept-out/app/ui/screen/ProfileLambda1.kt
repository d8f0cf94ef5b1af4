/*
 * Composable content that draws the transfer vector icon at the medium spacing size, tinted with
 * the primary palette color.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

val ProfileLambda1: @Composable () -> Unit = {
    VectorIcons.forTransferIcon(Modifier.size(SpacingTokens.medium), ColorPalette.primary)
}
