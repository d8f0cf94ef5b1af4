/*
 * Renders the personalization entry of a settings scaling lazy list as a pill button that spans
 * 94% of the width with the shared list item padding. Clicks go through an OpenPageAction built
 * from onOpen and the constant 2.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ListItemVerticalPadding
import app.ui.components.PillButton

/**
 * Settings list item that opens the personalization settings.
 */
class SettingsItemLambda3(
    val onOpen: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        var modifier: Modifier = Modifier.fillMaxWidth(0.94f)
        modifier = modifier.padding(vertical = ListItemVerticalPadding)
        // Keyed on onOpen, so recomposition reuses one click handler until a different callback
        // arrives.
        val onClick = remember(onOpen) { OpenPageAction(onOpen, 2) }
        PillButton(
            "个性化设置",
            onClick,
            modifier,
            icon = SettingsScreenSingletons.personalizationIcon,
            trailingIcon = SettingsScreenSingletons.personalizationTrailingIcon
        )
    }
}
