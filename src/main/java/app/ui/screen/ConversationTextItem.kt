/*
 * Shows a line of conversation text as a centred status pill in the surface-variant and
 * on-secondary palette colours, inside a full-width box padded 30 dp above and below.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.StatusPill

internal class ConversationTextItem(val text: String) {
    @Composable
    operator fun invoke(columnScope: ScalingLazyListItemScope) {
        // Filling the width lets centre alignment put the pill mid-row, whatever the text length.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp)
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            StatusPill(
                text = text,
                containerColor = ColorPalette.surfaceVariant,
                contentColor = ColorPalette.onSecondary,
            )
        }
    }
}
