/*
 * Renders a list-item toggle chip bound to the auto-focus-input flag on AppSettings. The checked
 * value is read from that flag when the chip composes, and each toggle writes the new value
 * straight back. The label and toggle control come from shared lambdas defined elsewhere.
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
import app.theme.ColorPalette.onPrimary
import app.theme.ColorPalette.surface
import app.ui.components.ItemVerticalPadding
import com.brinorex.wxkids.data.model.AppSettings

/** Toggle chip for the auto-focus input setting. */
private object AutoFocusToggleItem {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // Each state uses one colour for both gradient ends, so the chip is flat: surface when
        // checked and onPrimary when unchecked. It spans 94% of the width, uses the shared
        // vertical item padding and has a circular shape.
        ToggleChip(
            checked = AppSettings.autoFocusInput,
            onCheckedChange = { AppSettings.autoFocusInput = it },
            label = AutoFocusInputLabel,
            toggleControl = AutoFocusInputToggleControl,
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = ItemVerticalPadding),
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = surface,
                checkedEndBackgroundColor = surface,
                uncheckedStartBackgroundColor = onPrimary,
                uncheckedEndBackgroundColor = onPrimary
            ),
            shape = CircleShape
        )
    }
}
