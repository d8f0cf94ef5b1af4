/*
 * Shows the manual video download setting as a toggle chip in a scaling lazy list. The checked
 * state comes from AppSettings.manualVideoDownload, and each change goes to
 * SettingsLambdas.manualVideoDownloadToggle. The label and the toggle control both come from
 * SettingsStrings, so this item holds no state of its own.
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
import com.brinorex.wxkids.data.model.AppSettings

@Composable
private fun ScalingLazyListItemScope.ManualDownloadToggleItem() {
    // In each state the start and end colours are the same, so the background is one flat colour:
    // onPrimary when checked and surface when unchecked.
    ToggleChip(
        checked = AppSettings.manualVideoDownload,
        onCheckedChange = SettingsLambdas.manualVideoDownloadToggle,
        label = SettingsStrings.manualVideoDownloadTitle,
        toggleControl = SettingsStrings.manualVideoDownloadSubtitle,
        shape = CircleShape,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing),
        colors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = ColorPalette.onPrimary,
            checkedEndBackgroundColor = ColorPalette.onPrimary,
            uncheckedStartBackgroundColor = ColorPalette.surface,
            uncheckedEndBackgroundColor = ColorPalette.surface
        )
    )
}
