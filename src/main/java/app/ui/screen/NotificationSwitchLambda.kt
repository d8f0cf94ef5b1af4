/*
 * Draws a Wear Switch with fixed theme colors, and its checked and enabled states come from the
 * constructor. Its onCheckedChange is null, so the switch never toggles itself and has to be
 * rebuilt with new values.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.SwitchDefaults
import app.theme.ColorPalette

internal class NotificationSwitchLambda(private val checked: Boolean, private val enabled: Boolean) {
    @Composable
    operator fun invoke() {
        Switch(
            checked = checked,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = ColorPalette.primaryMuted,
                uncheckedThumbColor = ColorPalette.secondary,
                uncheckedTrackColor = Color(0xFF333333)
            ),
            enabled = enabled
        )
    }
}
