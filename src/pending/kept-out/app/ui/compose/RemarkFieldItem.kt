/*
 * Shows the remark as a labeled info row with a background, falling back to a placeholder in the
 * primary color when the remark is blank.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.AppColors

private class RemarkFieldItem(
    private val remark: String
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val source = remark
        FriendProfileUi.InfoRow(
            color = when {
                // isBlank also counts whitespace-only remarks as unset.
                source.isBlank() -> AppColors.primary
                else -> Color.White
            },
            label = "备注",
            value = if (source.isBlank()) "未设置" else source,
            showBackground = true
        )
    }
}
