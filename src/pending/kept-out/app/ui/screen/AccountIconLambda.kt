/*
 * Draws a state icon at the large spacing size, coloured by a shared expanded flag.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

private class AccountIconLambda(private val expandedState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading the MutableState during composition makes this recompose when the flag flips:
        // expanded uses the secondary colour, collapsed the primary.
        val isExpanded = expandedState.value
        VectorIcons.StateIcon(
            if (isExpanded) ColorPalette.secondary else ColorPalette.primary,
            Modifier.Companion.size(SpacingTokens.spacingLarge)
        )
    }
}
