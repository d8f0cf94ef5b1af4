/*
 * Renders the settings list item that starts a full sync and reports its state. The running flag
 * and the last result from `FullSyncStatus` choose the label, description and colours. The same
 * running flag goes to the click action, the icon and the trailing box content, so every part of
 * the item reflects one status snapshot.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import com.brinorex.wxkids.data.model.FullSyncStatus

internal class SettingsFullSyncItem(
    private val status: FullSyncStatus,
    private val onSyncClick: () -> Unit,
    private val context: Context
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        val running = status.running
        val last = status.lastResult
        val label = if (running) "正在同步…" else "立即全量同步"
        // While running, a fixed "re-fetching conversations and contacts" text is shown. Otherwise
        // the last result's summary is shown, or the default text if no result exists.
        val desc = if (running) {
            "正在重新拉取会话与通讯录"
        } else {
            last?.summary ?: "重新拉取会话与通讯录"
        }
        val labelColor = if (running) ColorPalette.secondary else ColorPalette.white
        // Branch order matters: running wins over any previous result, then a missing result stays
        // secondary. Only a finished, non-running result picks primary when `ok` is true, or the
        // fixed ARGB colour when it is false.
        val descColor = when {
            running -> ColorPalette.secondary
            last == null -> ColorPalette.secondary
            last.ok -> ColorPalette.primary
            else -> Color(0xFFFF897D)
        }
        // `running` goes to the click action together with the callback and `Context`, so the
        // action sees the same running state that the label shows.
        val clickAction = FullSyncClickAction(running, onSyncClick, context)
        val modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing)
        val iconContent = SettingsIconContent(running)
        val boxContent = LoadingIndicatorLambda(running)
        PillButton(
            label = label,
            onClick = clickAction,
            modifier = modifier,
            description = desc,
            iconContent = iconContent,
            boxContent = boxContent,
            descriptionColor = descColor,
            labelColor = labelColor
        )
    }
}
