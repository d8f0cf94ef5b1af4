/*
 * Renders one controlled toggle chip as an item in a scaling lazy list, with its on state fixed by
 * the constructor. A tap calls notificationToggle, but the chip shows a different state only when
 * it is recomposed from an instance with a different checked value.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.theme.ColorPalette
import app.ui.components.TinySpacing

class NotificationToggleItem3(val checked: Boolean) : @Composable (ScalingLazyListItemScope) -> Unit {
    /**
     * The same checked value drives both the chip and its switch control. The start and end
     * colours are equal for each state, so the background is one flat colour rather than a
     * gradient.
     */
    @Composable override fun invoke(person: ScalingLazyListItemScope) =
        ToggleChip(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            checked = checked,
            onCheckedChange = notificationToggle,
            label = toggleLabel,
            toggleControl = ToggleSwitchLambda(checked, 5),
            shape = CircleShape,
            colors = ToggleChipDefaults.toggleChipColors(
                checkedEndBackgroundColor = ColorPalette.onPrimary,
                checkedStartBackgroundColor = ColorPalette.onPrimary,
                uncheckedStartBackgroundColor = ColorPalette.surface,
                uncheckedEndBackgroundColor = ColorPalette.surface
            )
        )
}
