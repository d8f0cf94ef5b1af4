/*
 * Draws a scroll indicator for a ScrollState on a full-size Canvas. Two derived states are built
 * from the scroll state: a scrolling flag and a target progress. Their remember keys rebuild them
 * when the state or direction changes.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

@Composable
fun WatchScrollBar(
    state: ScrollState,
    reverse: Boolean,
    enabled: Boolean,
    color: Color,
    config: Size,
    modifier: Modifier,
) {
    // A zero or negative size in config marks the track as not visible.
    val trackVisible = config.width > 0f && config.height > 0f
    val isScrolling = remember(state) { derivedStateOf(ScrollStateCheck(state, 2)) }
    val target = remember(state, reverse) {
        derivedStateOf(ScrollProgressLambda(0, reverse, state))
    }
    // Starts at the current target and is not keyed, so it stays the same object when state or
    // reverse change.
    val progress = remember { Animatable((target.value as Number).toFloat()) }
    // Either key changing cancels the running effect and starts a new one with the latest values.
    LaunchedEffect(target.value, isScrolling.value) {
        SliderAnimationEffect(progress, isScrolling, target)
    }
    Canvas(
        modifier = modifier.fillMaxSize(),
        onDraw = AnimatedCanvasDraw(progress, enabled, color, config, trackVisible, isScrolling, 0),
    )
}
