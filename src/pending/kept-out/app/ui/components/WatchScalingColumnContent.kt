/*
 * Lays out a Wear ScalingLazyColumn from the caller's state, padding, scaling and centering
 * settings, and draws a scroll indicator over it when hasIndicator is set. The column and the
 * indicator read the same ScalingLazyListState, so the indicator tracks the list's scroll. The
 * indicator canvas is sized from the device display in pixels rather than from the box's
 * constraints. Its offset comes from a state the caller owns.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.ScalingParams
import keepalive.KeepAliveManager

/**
 * Declared on BoxWithConstraintsScope so that both children are placed in the caller's box and
 * stack there. The scope's constraints themselves are not read.
 */
@Composable
fun BoxWithConstraintsScope.WatchScalingColumnContent(
    verticalSpacing: Dp,
    modifier: Modifier,
    state: ScalingLazyListState,
    contentPadding: PaddingValues,
    reverseLayout: Boolean,
    alignment: Alignment.Horizontal,
    scalingParams: ScalingParams,
    autoCenterParams: AutoCenteringParams,
    content: ScalingLazyListScope.() -> Unit,
    hasIndicator: Boolean,
    indicatorHeight: MutableState<Offset>
) {
    val context = LocalContext.current
    // These metrics describe the whole screen, for example 454 by 454 pixels, regardless of how
    // large the column actually is.
    val displayMetrics = context.resources.displayMetrics
    val screenWidthPx = displayMetrics.widthPixels.toFloat()
    val screenHeightPx = displayMetrics.heightPixels.toFloat()

    ScalingLazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = alignment,
        scalingParams = scalingParams,
        autoCentering = autoCenterParams,
        content = content
    )

    // The indicator is emitted after the column, so it draws on top. When hasIndicator is false,
    // indicatorHeight is never read.
    if (hasIndicator) {
        ScrollIndicatorOverlay(
            state = state,
            reverseLayout = reverseLayout,
            modifier = Modifier.fillMaxSize(),
            offset = indicatorHeight.value,
            canvasSize = Size(screenWidthPx, screenHeightPx),
            scrollBarScaling = KeepAliveManager.compact
        )
    }
}
