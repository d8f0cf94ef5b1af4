package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.screen.ComposableLambdaQuad

/**
 * Pill button labelled to clear the cache and restart, with a subtitle about repairing possibly
 * damaged files. Clicks go to PermissionLaunchAction with onClear and context.
 */
class CrashClearButtonItem(
    val onClear: () -> Unit,
    val context: Context
) : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: ScalingLazyListItemScope,
        composer: Composer,
        num: Int
    ) {
        PillButton(
            text = "清理缓存并重启",
            onClick = PermissionLaunchAction(onClear, context, 8),
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .padding(vertical = 2.dp),
            subtitle = "修复可能损坏的文件",
            icon = ComposableLambdaQuad.lambda3
        )
    }
}
