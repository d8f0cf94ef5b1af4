/*
 * Draws a ToggleChip for the notification setting as an item in a scaling lazy list. The label,
 * secondary label and change handler come from shared objects, so only the checked state is passed
 * in and the chip itself holds no state.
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
import app.ui.components.defaultPadding

/**
 * Start and end colours are set equal for each state, so the chip background stays flat and
 * switches between two palette colours as checked changes.
 */
internal fun NotificationToggleItem2(checked: Boolean): @Composable ScalingLazyListItemScope.() -> Unit = {
    val circleShape = CircleShape
    val colors = ToggleChipDefaults.toggleChipColors(
        checkedStartBackgroundColor = ColorPalette.onPrimary,
        checkedEndBackgroundColor = ColorPalette.onPrimary,
        uncheckedStartBackgroundColor = ColorPalette.onSecondary,
        uncheckedEndBackgroundColor = ColorPalette.onSecondary
    )
    val modifier = Modifier
        .fillMaxWidth(0.94f)
        .padding(vertical = defaultPadding)
    ToggleChip(
        checked = checked,
        onCheckedChange = StickerImages.onToggleCheckedChange,
        label = ChatSettingsStrings.notificationToggleLabel,
        toggleControl = ToggleChipLabel(checked, 4),
        modifier = modifier,
        secondaryLabel = ChatSettingsStrings.notificationToggleSecondaryLabel,
        colors = colors,
        shape = circleShape
    )
}
