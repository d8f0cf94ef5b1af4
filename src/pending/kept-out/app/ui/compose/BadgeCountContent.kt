/*
 * Shows the current value of a shared MutableIntState as an animated count badge, 2dp below the
 * top, inside an AnimatedVisibility content slot.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.CountBadge

/**
 * AnimatedVisibility 内显示的计数
 */
class BadgeCountContent(private val count: MutableIntState) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading intValue during composition subscribes this call to the state, so each change to
        // the shared count recomposes the badge with the new number.
        CountBadge.AnimatedCount(
            displayedCount = count.intValue,
            modifier       = Modifier.padding(top = 2.dp)
        )
    }
}
