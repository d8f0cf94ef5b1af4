/*
 * Provides one shared composable that draws a 13 dp chevron-right icon in the secondary palette
 * colour, reused instead of rebuilt.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.chevronRightVectorIcon

object ShizukuIconLambda {
    val instance: @Composable () -> Unit = {
        chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp),
        )
    }
}
