/*
 * Emits a settings card with a fixed title that fills 94% of the width with theme vertical
 * padding. Its icon and subtitle come from UiConstants.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.AppPaddings
import app.ui.components.SettingsCardWithTitle

/**
 * 设置页的"个性化设置"卡片（ScalingLazyListScope.item 内容 lambda）。
 */
class SettingsMainItemLambda(
    val onClick: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        SettingsCardWithTitle(
            "个性化设置",
            remember(onClick) { SettingsTitleLambda(onClick, 2) },
            Modifier.fillMaxWidth(0.94f).padding(vertical = AppPaddings.vertical),
            icon = UiConstants.cardIcon,
            subtitle = UiConstants.cardSubtitle
        )
    }
}
