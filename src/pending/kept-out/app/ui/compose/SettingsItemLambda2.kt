/*
 * Builds a scaling-list settings card with a fixed Chinese title. The caller's click handler goes
 * to the card's button, and the title and button content come from SettingsLambdas.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings

/**
 * The card spans 90% of the item width and uses the shared vertical item padding.
 */
fun SettingsItemLambda2(
    onSettingsClick: () -> Unit,
): @Composable ScalingLazyListItemScope.() -> Unit = {
    ActionButtons.SettingsCardWithTitle(
        title = "设置",
        onButtonClick = onSettingsClick,
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(vertical = AppPaddings.itemVertical),
        titleContent = SettingsLambdas.titleLambda,
        buttonContent = SettingsLambdas.contentLambda,
    )
}
