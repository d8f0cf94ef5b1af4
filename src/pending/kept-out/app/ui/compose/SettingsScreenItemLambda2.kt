/*
 * Holds one shared scaling-list item composable that draws a settings card at 94% of the available
 * width. The card is padded 14 dp horizontally and 12 dp vertically and shows the card icon.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.compose.foundation.layout.PaddingValues

internal object SettingsScreenItemLambda2 {
    val instance: @Composable ScalingLazyListItemScope.() -> Unit = { SettingsCard(modifier = Modifier.fillMaxWidth(0.94f), paddingValues = PaddingValues(14.dp, 12.dp), icon = ChatIcons.cardIcon) }
}
