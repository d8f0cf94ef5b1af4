/*
 * Draws a full-width toggle chip for the notification setting inside a scaling lazy list. The
 * checked state comes from the constructor. Changes go to a shared handler. The label and the
 * switch come from separate shared composables.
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
import components.TinySpacing
import app.theme.ColorPalette

internal class NotificationToggleItem(
    val checked: Boolean
) {
    /**
     * The chip shows only the checked value it was built with, because onCheckedChange does not
     * update it here. A new instance with the new value must be composed for the chip to change.
     */
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        val shape = CircleShape
        // Used for both unchecked start and end colours, so the unchecked chip is one flat colour
        // rather than a gradient, as is the checked chip.
        val background = ColorPalette.surface
        ToggleChip(
            checked = checked,
            onCheckedChange = ChatTransitionLambdas.setNotificationEnabled,
            label = ComposableItems.notificationToggleLabel,
            toggleControl = ToggleSwitchLambda(checked = checked, kind = 3),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = ColorPalette.onPrimary,
                checkedEndBackgroundColor = ColorPalette.onPrimary,
                uncheckedStartBackgroundColor = background,
                uncheckedEndBackgroundColor = background,
            ),
            shape = shape,
        )
    }
}
