/*
 * Builds the about row of the settings list. It is a titled card at 94% width with item spacing
 * above and below. Its click wraps the supplied callback in a SettingsEntryAction with kind 0.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.AppPaddings

internal class SettingsMainAboutItemLambda(private val onAboutClick: ClickCallback<Any?>) {
    /**
     * Remembering keyed on the callback keeps one wrapper across recompositions until the callback
     * itself changes.
     */
    @Composable
    operator fun ScalingLazyListItemScope.invoke() = SettingsCardWithTitle(
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = AppPaddings.itemSpacing),
        title = "关于",
        onClick = remember(onAboutClick) { SettingsEntryAction(onAboutClick, 0) },
        trailingIcon = ChatIcons.aboutTrailingIcon,
        icon = ChatIcons.aboutIcon
    )
}
