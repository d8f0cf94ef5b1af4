package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.PageIndicatorDots

@Composable
internal fun AnimatedVisibilityScope.AnimatedBadgeContent(countState: MutableIntState) {
    // Marks the current page among the pager's dots. Reading intValue here recomposes the dots
    // whenever the page changes.
    PageIndicatorDots(selectedIndex = countState.intValue, modifier = Modifier.padding(top = 2.dp))
}
