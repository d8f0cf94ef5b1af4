/*
 * Renders a near full-width toggle chip for the mini program cloud push setting, usable only on
 * devices that CloudNotifyHelper marks as OPPO. The device flag and the stored setting are read on
 * each composition, and check changes go to OppoCloudToggleHandler together with that flag and the
 * context.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.theme.ColorPalette
import app.ui.components.OppoCloudToggleHandler
import app.ui.components.TinySpacing
import app.voice2.CloudNotifyHelper
import com.brinorex.wxkids.data.model.AppSettings

object NotificationToggleItem4 {

    @Composable
    fun ScalingLazyListItemScope.invoke(ctx: Context) {
        val isOppo = CloudNotifyHelper.effectiveOppoDevice.value
        // The chip shows as on only when both hold, so a stored true setting still displays as off
        // on other devices.
        val checked = isOppo && AppSettings.oppoCloudNotification
        // On non-OPPO devices both the chip and its switch are disabled, and the secondary text
        // swaps to a warning not to enable it.
        ToggleChip(
            checked = checked,
            onCheckedChange = OppoCloudToggleHandler(isOppo, ctx),
            label = {
                Text(text = "小程序云推送")
            },
            toggleControl = {
                Switch(checked = checked, enabled = isOppo)
            },
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            secondaryLabel = {
                Text(text = if (isOppo) "仅在 OPPO 系设备可用，普通设备不可主动上报小程序端开关\n请根据您实际的手表设备开启" else "非OPPO系设备请勿开启")
            },
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = ColorPalette.chipChecked,
                checkedEndBackgroundColor = ColorPalette.chipChecked,
                uncheckedStartBackgroundColor = ColorPalette.surface,
                uncheckedEndBackgroundColor = ColorPalette.surface,
            ),
            enabled = isOppo,
            shape = CircleShape,
        )
    }
}
