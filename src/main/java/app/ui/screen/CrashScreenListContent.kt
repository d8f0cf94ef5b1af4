package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.chat.ui.MultiActionLambda
import app.functions.VoidAction
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.PillButton
import app.ui.components.copyVectorIcon
import app.ui.components.trashVectorIcon

/**
 * The list of [CrashScreen]: the title badge, the error summary card, restart, copy the log, clear
 * the cache and restart, the full-stack toggle and, while [expandedState] is set, the full stack
 * trace. Item keys are fixed and unique within the list.
 */
fun CrashScreenListContent(
    errorSummary: String,
    expandedState: MutableState<Boolean>,
    onRestart: () -> Unit,
    context: Context,
    stackTrace: String,
    onClearCache: () -> Unit,
): ScalingLazyListScope.() -> Unit = {
    item("header_icon") { CrashTitleItem(this) }
    item("error_summary_card") { with(CrashMessageItemLambda(expandedState, errorSummary)) { Content() } }
    item("btn_restart") { RestartButtonItem(onRestart)(this) }
    item("btn_copy_log") {
        PillButton(
            text = "复制错误日志",
            onClick = ClipboardCopyAction(context, stackTrace),
            modifier = Modifier.fillMaxWidth(0.92f).padding(vertical = 2.dp),
            icon = { copyVectorIcon(ColorPalette.white, Modifier.size(SpacingTokens.spacingLarge)) },
        )
    }
    item("btn_clear_cache") {
        // MultiActionLambda kind 9 runs the action, then shows the "cleared and restarted" toast.
        PillButton(
            text = "清理缓存并重启",
            onClick = { MultiActionLambda(VoidAction { onClearCache() }, context, 9).invoke() },
            modifier = Modifier.fillMaxWidth(0.92f).padding(vertical = 2.dp),
            subtitle = "修复可能损坏的文件",
            icon = { trashVectorIcon(ColorPalette.errorLight, Modifier.size(SpacingTokens.spacingLarge)) },
        )
    }
    item("toggle_full_log") { CrashStackToggleItem(expandedState)(this) }
    // Read while the list is built: toggling the state rebuilds the list with or without the trace.
    if (expandedState.value) {
        item("full_stack_trace") { CrashScreenItem(stackTrace) }
    }
    item("bottom_spacer") { Spacer(Modifier.height(24.dp)) }
}
