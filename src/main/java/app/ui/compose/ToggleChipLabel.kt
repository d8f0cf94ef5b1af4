/*
 * Shows a fixed white chip label in the chip label text size. The RowScope parameter is accepted
 * for the call but is not used.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.ui.theme.AppTextColors

internal object ToggleChipLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "屏幕常亮",
            color = Color.White,
            fontSize = AppTextColors.chipLabelSize
        )
    }
}
