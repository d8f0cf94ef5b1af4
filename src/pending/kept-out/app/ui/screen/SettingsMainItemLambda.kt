/*
 * Builds a settings-list item with one pill button labelled for data and storage. Tapping it runs
 * NavigateLambda built from the given onClick and the number 7.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

fun SettingsMainItemLambda(onClick: (String) -> Unit): @Composable ScalingLazyListItemScope.() -> Unit = {
    val modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing)
    val onTap = remember(onClick) { NavigateLambda(onClick, 7) }
    PillButton(
        label = "数据与存储",
        onTap = onTap,
        modifier = modifier,
        defaultContentColor = ComposableItems.pillContentColor,
        defaultContainerColor = ComposableItems.pillContainerColor
    )
}
