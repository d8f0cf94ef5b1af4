/*
 * Scaling-list item that adds a 12-unit vertical gap through the shared spacer helper.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.ComposeUtils

val AccountDetailEmptyLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    ComposeUtils.spacerHeight(
        height = 12,
        modifier = Modifier,
    )
}
