/*
 * Renders a centred two-line caption in a lazy list item: the number of images and videos, then a
 * usage hint. The counts are fixed when the instance is built, so showing new counts needs a new
 * instance.
 */
package app.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

internal class ImagePickerSummaryItem(
    private val imageCount: Int,
    private val videoCount: Int
) : (ScalingLazyListItemScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ScalingLazyListItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skipping reuses the earlier caption. Because both counts are constructor values, nothing
        // drawn here can differ between passes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1033607889,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ImagePickerScreen.<anonymous>.<anonymous> (ImagePickerScreen.kt:233)"
                )
            }

            // With imageCount 3 and videoCount 0, the first line reads "共 3 张图片 · 0 个视频", and the
            // hint is always the second line.
            Text(
                text = "共 $imageCount 张图片 · $videoCount 个视频\n轻点发送 · 长按删除",
                color = ColorPalette.secondary,
                fontSize = FontSizes.captionSize,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 2.dp)
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
