/*
 * Builds a Wear scaling list from stored settings and, when asked, overlays a scroll indicator
 * driven by the same list state, so the indicator follows the column's scroll position. It must be
 * invoked from inside a BoxWithConstraints, whose constraints decide whether the indicator is
 * drawn rounded.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.ScalingParams

internal class ScalingColumnContent(
    private val spacing: Float,
    private val modifier: Modifier,
    private val listState: ScalingLazyListState,
    private val contentPadding: PaddingValues,
    private val reverseLayout: Boolean,
    private val horizontalAlignment: Alignment.Horizontal,
    private val scalingParams: ScalingParams,
    private val autoCenteringParams: AutoCenteringParams?,
    private val content: ScalingLazyListScope.() -> Unit,
    private val showScrollIndicator: Boolean
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // isScreenRound below needs both constraints within 4 px of these display pixel sizes; on
        // a 454 px-wide display, maxWidth 450 passes and 449 fails.
        val metrics = LocalContext.current.resources.displayMetrics
        // Indicator only when the column takes (almost) the whole display
        val isScreenRound =
            scope.constraints.maxWidth >= metrics.widthPixels - 4 &&
                scope.constraints.maxHeight >= metrics.heightPixels - 4
        // spacing is a plain Float read as dp, so 4f gives 4.dp gaps between items.
        val arrangement = Arrangement.spacedBy(spacing.dp)

        ScalingLazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = arrangement,
            horizontalAlignment = horizontalAlignment,
            scalingParams = scalingParams,
            autoCentering = autoCenteringParams,
            content = content
        )
        if (showScrollIndicator) {
            // Emitted after the column, so it draws above it; rounded also needs
            // WatchScrollIndicatorEnabled as well as isScreenRound.
            WatchScrollIndicator(
                state = listState,
                reverseLayout = reverseLayout,
                rounded = isScreenRound && WatchScrollIndicatorEnabled,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
