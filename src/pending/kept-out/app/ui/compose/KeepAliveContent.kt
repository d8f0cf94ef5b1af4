/*
 * Draws a status indicator at the shared icon size. It is tinted with the active color when the
 * shared toggle state is enabled and with the inactive color otherwise, and reading that state
 * recomposes it on change.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

internal class KeepAliveContent(
    private val state: MutableState<ToggleState>
) {
    @Composable
    operator fun invoke() {
        IconComposables.StatusIndicator(
            tint = if (state.value.enabled) AppColors.activeColor else AppColors.inactiveColor,
            modifier = Modifier.size(Dimens.iconSize)
        )
    }
}
