/*
 * Shows the keep-alive setting as a pill-shaped toggle chip in a scaling lazy list. The checked
 * look and the switch both come from keepAliveEnabled, fixed at construction, while a tap is
 * handed to ChatActionLambda with the context, the coroutine scope named onChange, the shared
 * enabledState and the constant 7.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.theme.ColorPalette
import app.ui.ChatActionLambda
import app.ui.components.TinySpacing
import kotlinx.coroutines.CoroutineScope

/** Keep-alive toggle chip on the settings screen. */
class KeepAliveToggleItem(
    private val keepAliveEnabled: Boolean,
    private val context: Context,
    private val onChange: CoroutineScope,
    private val enabledState: MutableState<Boolean>
) : ComposableContentItem {
    @Composable
    override operator fun invoke(scope: ScalingLazyListItemScope) {
        // Checked and unchecked states each use one colour for both gradient ends, giving a flat
        // onPrimary or surface background; the shown state changes only when a new instance is
        // built with a different keepAliveEnabled.
        ToggleChip(
            checked = keepAliveEnabled,
            onCheckedChange = ChatActionLambda(context, onChange, enabledState, 7),
            label = SettingsComposables.keepAliveLabel,
            toggleControl = ToggleSwitchLambda(keepAliveEnabled, 2),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            secondaryLabel = SettingsComposables.keepAliveSecondaryLabel,
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = ColorPalette.onPrimary,
                checkedEndBackgroundColor = ColorPalette.onPrimary,
                uncheckedStartBackgroundColor = ColorPalette.surface,
                uncheckedEndBackgroundColor = ColorPalette.surface
            ),
            shape = CircleShape
        )
    }
}
