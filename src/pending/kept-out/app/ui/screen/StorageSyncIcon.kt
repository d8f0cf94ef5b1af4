/*
 * Draws the trash vector icon at the large spacing size, tinted from a shared boolean state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

class StorageSyncIcon(
    private val syncingState: MutableState<Boolean>
) : ColorGradientLambda {
    @Composable
    override operator fun invoke() {
        VectorIcons.trashVectorIcon(
            tint = if (syncingState.value) {
                ColorPalette.secondary
            } else {
                ColorPalette.errorLight
            },
            modifier = Modifier.size(SpacingTokens.spacingLarge)
        )
    }
}
