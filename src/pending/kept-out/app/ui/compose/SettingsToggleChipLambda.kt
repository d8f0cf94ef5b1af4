/*
 * Settings list item that shows a wear ToggleChip at 94 percent width, bound to
 * AppSettings.autoFocusInput. The checked state is read from settings when the item is composed,
 * and changes go through ChatMessageTransform.setAutoFocusInput. The chip uses a circle shape and
 * theme colours.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ToggleChip
import app.ui.components.AppPaddings
import app.ui.theme.ThemeIcons
import com.brinorex.wxkids.data.model.AppSettings

internal object SettingsToggleChipLambda : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun ScalingLazyListItemScope.invoke() {
        val r = androidx.compose.foundation.shape.CircleShape
        // Start and end colours are equal for each state, so the chip background is one solid
        // colour rather than a gradient, and it differs only between checked and unchecked.
        val c = androidx.wear.compose.material.ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = ThemeIcons.ChipCheckedBackground,
            checkedEndBackgroundColor = ThemeIcons.ChipCheckedBackground,
            uncheckedStartBackgroundColor = ThemeIcons.ChipUncheckedBackground,
            uncheckedEndBackgroundColor = ThemeIcons.ChipUncheckedBackground,
        )
        ToggleChip(
            checked = AppSettings.autoFocusInput,
            onCheckedChange = ChatMessageTransform.setAutoFocusInput,
            label = AutoFocusInputLabel,
            toggleControl = AutoFocusInputSecondaryLabel,
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = AppPaddings.ChipVertical),
            colors = c,
            shape = r,
        )
    }
}
