/*
 * Renders one pill button for a settings list item at 0.94 width, with a subtitle, an icon lambda
 * and the primary palette colour.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.diagnostics.DiagnosticInfoTask
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing

internal object SettingsGroupChatLambda {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        val ctx = LocalContext.current
        // The click handler is a DiagnosticInfoTask built from the current composition context and
        // the constant 2, and it is created anew on each recomposition.
        PillButton(
            text     = "官方 QQ 群",
            onClick  = DiagnosticInfoTask(ctx, 2),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            subtitle = "123456789",
            icon     = { SettingsQqGroupIconLambda() },
            color    = ColorPalette.primary,
        )
    }
}
