/*
 * Renders one settings row in a scaling lazy list: a wide toggle chip that shows and changes the
 * auto voice-to-text setting kept in AppSettings. Both the chip's checked value and its switch
 * read AppSettings.autoVoiceTranscribe. A tap writes the new value back through
 * updateAutoVoiceTranscribe, so the row keeps no state of its own.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.ui.components.AppPaddings
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.AppSettings

object AutoVoiceToggleChipItem {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // Track current auto-transcribe enabled state
        val checked = AppSettings.autoVoiceTranscribe
        // Shared style for chips
        val chipShape = CircleShape
        // Start and end colours match in each state, so the chip shows a flat fill: AppColors.self
        // when on and chipBackground when off.
        val chipColors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = AppColors.self,
            checkedEndBackgroundColor = AppColors.self,
            uncheckedStartBackgroundColor = AppColors.chipBackground,
            uncheckedEndBackgroundColor = AppColors.chipBackground
        )
        // The chip spans 94% of the item width with no horizontal padding, and its label is cut to
        // one line with an ellipsis.
        ToggleChip(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = AppPaddings.itemVerticalPadding),
            checked = checked,
            onCheckedChange = { AppSettings.updateAutoVoiceTranscribe(it) },
            label = { Text("语音自动转文字", maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 10.sp) },
            toggleControl = {
                Switch(checked = AppSettings.autoVoiceTranscribe)
            },
            colors = chipColors,
            shape = chipShape
        )
    }
}
