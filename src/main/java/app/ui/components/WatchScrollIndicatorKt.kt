/*
 * Draws a scroll position indicator as arcs around a round watch screen, driven by a
 * ScalingLazyListState. Three derived states track whether the list can scroll, the centre item's
 * position as a 0..1 fraction and whether a scroll is running. An Animatable smooths that
 * fraction, and the Canvas reads it on every draw. A full ring is drawn as the track, with a thumb
 * arc and, while scrolling, a fading trail on top.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.theme.ColorPalette

/** Global switch for the scroll indicator of full-screen lists (see ScalingColumnContent). */
var WatchScrollIndicatorEnabled: Boolean = true

/** Scroll position indicator drawn as arcs around the edge of a round screen. */
@Composable
fun WatchScrollIndicator(
    state: ScalingLazyListState,
    reverseLayout: Boolean,
    rounded: Boolean,
    modifier: Modifier
) {
    val enabled by
    remember(state) {
        derivedStateOf { state.canScrollForward || state.canScrollBackward }
    }
    val progress by
    remember(reverseLayout, state) {
        derivedStateOf {
            val total = state.layoutInfo.totalItemsCount
            // Example: centre item 5 of 11 gives 5/10 = 0.5; with one item or none the fraction is
            // 0.
            val info = if (total > 1) state.centerItemIndex.toFloat() / (total - 1) else 0f
            if (reverseLayout) 1.0f - info else info
        }
    }
    val scrollIsInProgress by
    remember(state) {
        derivedStateOf { state.isScrollInProgress }
    }

    // Created once from the first progress; later values reach it only through the effect below.
    val animatedProgress = remember { Animatable(progress) }
    LaunchedEffect(progress, enabled) {
        // Jump if not enabled, or if they jumped all the way to top/bottom
        if (!enabled || progress == 0.0f || progress == 1.0f) {
            animatedProgress.snapTo(progress)
        } else {
            animatedProgress.animateTo(progress)
        }
    }
    Canvas(modifier.fillMaxSize(), onDraw = {
        val width = 6.dp.toPx()
        drawArc(
            ColorPalette.onPrimary, 270f, 360f, false, style = Stroke(width)
        )
        if (enabled) {
            // Angle 270° is the top, so progress 0.5 starts the thumb at 270 + 5 + 175 = 450°, the
            // bottom, and the thumb sweeps 7°; with rounded the arc covers the whole ring.
            drawArc(
                ColorPalette.onPrimaryMuted,
                if (rounded) 270f else 270f + (5f + animatedProgress.value * 350f),
                if (rounded) 360f else 360f * (7f / 360f),
                false,
                style = Stroke(width)
            )
            if (scrollIsInProgress) {
                val trailSize = 30f
                // Alpha rises with i, so segment 0 gets 0.025 and segment 29 gets 0.75, making the
                // trail fade toward its start.
                val trailAlpha = 0.75f / trailSize
                for (i in 0 until trailSize.toInt()) {
                    rotate(
                        270f + animatedProgress.value * (360f - 360f / 30f + i) / (30f - 1f)
                    ) {
                        drawArc(
                            ColorPalette.primary.copy(alpha = (i + 1) * trailAlpha),
                            135f,
                            360f / 30f,
                            false,
                            style = Stroke(width)
                        )
                    }
                }
            }
        }
    })
}
