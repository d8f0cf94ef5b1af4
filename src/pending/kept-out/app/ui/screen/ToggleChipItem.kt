/*
 * Draws a pill-shaped toggle chip whose checked state comes from the constructor. The background
 * is on-primary when checked and surface when unchecked. Taps are sent to
 * ChatTransitionLambdas.setKeepScreenOn.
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

internal class ToggleChipItem(
    private val checked: Boolean
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val shape = CircleShape
        val onPrimary = ColorPalette.onPrimary
        val surface = ColorPalette.surface
        // In each state the start and end colours are the same, so the chip's background is one
        // flat colour rather than a gradient.
        val colors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = onPrimary,
            checkedEndBackgroundColor = onPrimary,
            uncheckedStartBackgroundColor = surface,
            uncheckedEndBackgroundColor = surface
        )
        // The chip takes 94% of the width, with TinySpacing above and below.
        val modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing)
        // The chip keeps no state of its own. It shows a new value only when a new checked value
        // comes through the constructor, so the handler's change must reach whoever builds this
        // item.
        ToggleChip(
            checked = checked,
            onCheckedChange = ChatTransitionLambdas.setKeepScreenOn,
            label = ChatSettingsStrings.toggleLabel,
            toggleControl = { ToggleChipLabel(checked) },
            modifier = modifier,
            shape = shape,
            colors = colors
        )
    }
}
