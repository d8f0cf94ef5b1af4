/*
 * Draws a toggle chip for automatic voice transcription inside a scaling lazy list item. The
 * checked state is read from AppSettings.autoVoiceTranscribe at each composition, and changes go
 * to BubbleImages.autoVoiceTranscribeToggle.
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
import app.ui.components.WatchScalingColumnKt
import com.brinorex.wxkids.data.model.AppSettings

internal object AutoVoiceToggleItem : @Composable (ScalingLazyListItemScope) -> Unit {

    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The chip keeps no state of its own, so it flips only when the callback changes the
        // setting and composition runs again. Equal start and end colours give a flat fill in each
        // state, and the width is 94% of the item.
        ToggleChip(
            checked = AppSettings.autoVoiceTranscribe,
            onCheckedChange = BubbleImages.autoVoiceTranscribeToggle,
            label = ChatSettingsStrings.autoVoiceLabel,
            toggleControl = ChatSettingsStrings.autoVoiceToggleControl,
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = WatchScalingColumnKt.TinySpacing),
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = ColorPalette.onPrimary,
                checkedEndBackgroundColor = ColorPalette.onPrimary,
                uncheckedStartBackgroundColor = ColorPalette.background,
                uncheckedEndBackgroundColor = ColorPalette.background
            ),
            shape = CircleShape
        )
    }
}
