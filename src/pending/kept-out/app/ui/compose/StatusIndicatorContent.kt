/*
 * Draws a status indicator whose size and color come from two flags: showIcon picks a fixed 14 dp
 * over Dimens.iconSizeDefault, and highlighted picks primary over the inactive color.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AppColors
import app.ui.components.Dimens
import app.ui.components.IconComposables

class StatusIndicatorContent(
    private val showIcon: Boolean,
    private val highlighted: Boolean
) {
    @Composable
    operator fun invoke() {
        // Holds a size Modifier, not a resource id.
        val dimenResId = Modifier.size(if (showIcon) 14.dp else Dimens.iconSizeDefault)
        IconComposables.StatusIndicator(
            modifier = dimenResId,
            color = if (highlighted) AppColors.primary else AppColors.inactive
        )
    }
}
