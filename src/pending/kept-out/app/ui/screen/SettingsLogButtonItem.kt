/*
 * Renders the save-log pill button, whose label, subtitle and background change while savingState
 * is true; tapping hands the context, both states, the coroutine scope and the launcher to
 * ChatActions.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import app.theme.ColorPalette

@Composable
private fun ScalingLazyListItemScope.SettingsLogButtonItem(savingState: MutableState<Boolean>, collectedState: MutableState<String>, context: android.content.Context, launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>, exporter: kotlinx.coroutines.CoroutineScope) {
    // The subtitle shows collection progress only when saving and the collected text is non-blank.
    // For example, saving with "abc" shows "正在收集：abc", while saving with "" falls back to the
    // Download/WearWX export text.
    PillButton(label = if (savingState.value) "正在保存日志..." else "保存日志",
        subtitle = if (savingState.value && !collectedState.value.isBlank()) "正在收集：${collectedState.value}" else "导出到 Download/WearWX",
        icon = { Text("📥") },
        trailing = ChatSettingsStrings.p,
        onClick = ChatActions(context, savingState, collectedState, exporter, launcher),
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
        containerColor = if (savingState.value) ColorPalette.onSurface else ColorPalette.surface)
}
