/*
 * Shows a toggle chip in a Wear scaling lazy list, with its checked state taken from
 * AppSettings.manualVideoDownload and changes sent to LabelProvider.toggleHandler.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChipDefaults
import androidx.wear.compose.material.ToggleChip
import app.ui.components.AppColors
import app.ui.components.AppPaddings
import app.ui.components.UiConstants
import com.brinorex.wxkids.data.model.AppSettings

object AutoDownloadToggleItem {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // Read once per composition and passed straight to the chip, so the chip shows whatever
        // value the setting holds at that moment.
        val manualVideoDownload = AppSettings.manualVideoDownload
        // The toggle control is a zero-width spacer, so on and off show only through the
        // background switching between the accent and surface colors; the chip fills 94% of the
        // row width.
        ToggleChip(
            checked = manualVideoDownload,
            onCheckedChange = LabelProvider.toggleHandler,
            label = {
                Text(
                    text = UiConstants.labelAutoDownload,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            },
            toggleControl = { Spacer(Modifier.width(0.dp)) },
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = AppPaddings.itemSpacing),
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = AppColors.accent,
                checkedEndBackgroundColor = AppColors.accent,
                uncheckedStartBackgroundColor = AppColors.surface,
                uncheckedEndBackgroundColor = AppColors.surface
            ),
            shape = CircleShape
        )
    }
}
