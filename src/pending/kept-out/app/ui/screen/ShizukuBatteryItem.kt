/*
 * Shows a pill button labelled to trigger battery optimization, with icon and trailing content
 * taken from ChatDetailFooter. Tapping runs a DiagnosticInfoTask built from the context, so the
 * effect is whatever that task does.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import app.diagnostics.DiagnosticInfoTask

@Composable
private fun ScalingLazyListItemScope.ShizukuBatteryItem(context: android.content.Context) {
    PillButton(label = "触发电池优化",
        icon = ChatDetailFooter.g,
        trailing = ChatDetailFooter.h,
        onClick = DiagnosticInfoTask(context, 10),
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing))
}
