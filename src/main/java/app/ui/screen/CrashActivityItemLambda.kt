/*
 * Adds a fixed 36dp vertical gap as an item inside the crash screen's scaling lazy list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

/** Crash 页列表中的间距项。 */
@Composable
internal fun ScalingLazyListItemScope.CrashActivityItemLambda() {
    Spacer(Modifier.height(36.dp))
}
