/*
 * Holds one shared scaling-list item composable that calls ComposeHelpers.spacerHeight with 12 and
 * a plain Modifier.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.ComposeHelpers

internal object ProfileScreenItemLambda {
    val instance: @Composable ScalingLazyListItemScope.() -> Unit = { ComposeHelpers.spacerHeight(12, Modifier) }
}
