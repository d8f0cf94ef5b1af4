/*
 * Renders a settings card in a scaling list that offers to clear the cache and restart. Its
 * subtitle says it repairs files that may be damaged, and it shows a warning icon. The click goes
 * to a MultiActionLambda built from onRepair and the context.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.MultiActionLambda
import app.ui.components.ActionButtons

/**
 * 崩溃修复条目 — 清理缓存并重启
 */
class CrashRepairItem(private val onRepair: () -> Unit, private val context: Context) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) { ActionButtons.SettingsCardWithTitle("清理缓存并重启", MultiActionLambda(onRepair, context, 9), Modifier.fillMaxWidth(0.92f).padding(vertical = 2.dp), "修复可能损坏的文件", RepairIcons.warning) }
}
