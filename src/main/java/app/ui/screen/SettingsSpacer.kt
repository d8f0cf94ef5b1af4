/*
 * Supplies a no-argument composable singleton that draws a 13dp chevron-right icon in the
 * secondary colour wherever a () -> Unit composable slot is expected.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.chevronRightVectorIcon

internal object SettingsSpacer : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        chevronRightVectorIcon(ColorPalette.secondary, Modifier.size(13.dp))
    }
}
