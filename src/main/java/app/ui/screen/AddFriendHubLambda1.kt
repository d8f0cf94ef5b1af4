/*
 * Holds a stored composable that draws the QR vector icon, tinted with the primary colour and
 * sized by the large spacing token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.VectorIcons
import app.theme.ColorPalette
import app.theme.SpacingTokens

internal val AddFriendHubLambda1: @Composable () -> Unit = {
    VectorIcons.qrVectorIcon(
        tint = ColorPalette.primary,
        modifier = Modifier.size(SpacingTokens.spacingLarge)
    )
}
