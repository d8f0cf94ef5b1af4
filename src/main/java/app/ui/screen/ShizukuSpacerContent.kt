/*
 * Draws a 13 dp right-pointing chevron icon tinted with the palette's secondary colour. The class
 * has no fields, so one companion instance is shared by every caller.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.chevronRightVectorIcon
import app.theme.ColorPalette

internal class ShizukuSpacerContent {
    companion object {
        val instance: ShizukuSpacerContent = ShizukuSpacerContent()
    }

    @Composable
    operator fun invoke() {
        chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp),
        )
    }
}
