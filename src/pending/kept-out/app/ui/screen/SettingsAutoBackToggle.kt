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

/** 设置页中“发送后自动返回”的切换项。 */
internal val SettingsAutoBackToggle: @Composable ScalingLazyListItemScope.() -> Unit = {
    ToggleChip(
        checked = AppSettings.autoBackAfterSend,
        onCheckedChange = onAutoBackChange,
        label = autoBackLabel,
        toggleControl = autoBackToggleControl,
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
        colors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = ColorPalette.checkedChipBackground,
            checkedEndBackgroundColor = ColorPalette.checkedChipBackground,
            uncheckedStartBackgroundColor = ColorPalette.chipBackground,
            uncheckedEndBackgroundColor = ColorPalette.chipBackground
        ),
        shape = CircleShape
    )
}
