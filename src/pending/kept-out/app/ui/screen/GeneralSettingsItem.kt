/*
 * Adds one unkeyed item to a scaling lazy list: a pill labelled 通用设置. Tapping it passes
 * SubScreen.GENERAL to onOpenSubScreen, and its icons come from ComposableItems.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

/**
 * Small builder for a single 通用设置 entry inside the ScalingLazyColumn.
 */
internal fun ScalingLazyListScope.generalSettingsItem(onOpenSubScreen: (String) -> Unit) {
    // Without a key, the list tracks this item by its position.
    item {
        // A width of 0.94 with TinySpacing vertical padding matches the notification pill, so the
        // two entries line up.
        val pillModifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing)

        PillButton(
            text = "通用设置",
            onClick = { onOpenSubScreen(SubScreen.GENERAL) },
            modifier = pillModifier,
            leadingIcon = ComposableItems.generalLeadingIcon,
            trailingIcon = ComposableItems.generalTrailingIcon
        )
    }
}
