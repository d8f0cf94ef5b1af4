/*
 * Holds every argument of a WatchScalingColumn call and replays them unchanged when invoked, so
 * the column's whole configuration can be passed around as one object and drawn later.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.ScalingParams

private class ScalingColumnContentLambda(
    private val listState: ScalingLazyListState,
    private val modifier: Modifier,
    private val contentPadding: PaddingValues,
    private val autoCenteringParams: AutoCenteringParams,
    private val reverseLayout: Boolean,
    private val userScrollEnabled: Boolean,
    private val autoCentering: Boolean,
    private val spacing: Float,
    private val scalingParams: ScalingParams,
    private val horizontalAlignment: Alignment.Horizontal,
    private val showScrollIndicator: Boolean,
    private val content: ScalingLazyListScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // The list state is supplied by the caller rather than created here, so the scroll
        // position lives with whoever owns that ScalingLazyListState and survives repeated
        // invocations. Items are not passed as data; they are declared inside content, which runs
        // with ScalingLazyListScope as its receiver.
        WatchScalingColumn(
            state = listState,
            modifier = modifier,
            contentPadding = contentPadding,
            autoCenteringParams = autoCenteringParams,
            reverseLayout = reverseLayout,
            userScrollEnabled = userScrollEnabled,
            autoCentering = autoCentering,
            spacing = spacing,
            scalingParams = scalingParams,
            horizontalAlignment = horizontalAlignment,
            showScrollIndicator = showScrollIndicator,
            content = content
        )
    }
}
