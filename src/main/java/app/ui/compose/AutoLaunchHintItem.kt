/*
 * Shows a fixed, centred caption as one item of a scaling lazy list, 90% of the row wide with 4 dp
 * above it. The locals strokeWidth, sweepAngle and color hold the highlight text color, the
 * caption font size and the centre alignment.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

internal val AutoLaunchHintItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    val original =
        Modifier
            .fillMaxWidth(0.9f)
            .padding(top = 4.dp)
    val strokeWidth = AppColors.highlight
    val sweepAngle = AppTextColors.captionSize
    val color = TextAlign.Center
    Text(
        text = "打开应用时自动拉起，关闭后仅前台收消息",
        modifier = original,
        color = strokeWidth,
        fontSize = sweepAngle,
        textAlign = color,
    )
}
