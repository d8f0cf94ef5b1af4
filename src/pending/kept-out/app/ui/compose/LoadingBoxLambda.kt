/*
 * Scaling-list item that shows a muted Chinese loading message, centred in a box with 6 dp of
 * vertical padding.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.theme.AppColors

/**
 * The box only centres and pads its content and sets no width of its own.
 */
val LoadingBoxLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Box(
        modifier = Modifier.padding(vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        ActionButtons.loadingText("正在读取资料…", color = AppColors.muted)
    }
}
