/*
 * Provides two motion helpers. rememberItemEntrance returns a graphicsLayer modifier driven by a
 * remembered Animatable that fades and slides an item in. Md3eDialogHost keeps the last non-null
 * value so AnimatedVisibility can play its exit with the old content still rendered.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/** Fades/slides a list item in once; items that start [expanded] are shown without animation. */
@Composable
fun rememberItemEntrance(index: Int, expanded: Boolean): Modifier {
    // The Animatable is remembered so its progress survives recomposition. Starting at 1 for
    // expanded items means they appear at rest with nothing to animate.
    val alpha = remember { Animatable(if (expanded) 1f else 0f) }
    val durationMillis = 260
    val maxDelayMillis = 280

    // LaunchedEffect(Unit) runs only when the item enters composition, so later changes to index
    // or expanded do not restart it. The stagger is 40ms per index, so index 3 waits 120ms and
    // index 7 or higher waits the 280ms cap.
    LaunchedEffect(Unit) {
        if (!expanded) {
            alpha.animateTo(1f, tween(durationMillis, delayMillis = minOf(index * 40, maxDelayMillis)))
        }
    }

    val offsetPx = with(LocalDensity.current) { 10.dp.toPx() }
    // Reading alpha.value inside the layer block lets each animation frame update only the layer
    // rather than recompose the caller.
    return Modifier.graphicsLayer {
        val progress = alpha.value
        // At progress 0 the item is fully transparent and shifted 10dp to the right; at progress 1
        // it is opaque and at rest.
        val wiggle = (1f - progress) * offsetPx
        translationX = wiggle
        this.alpha = progress
    }
}

@Composable
fun <T : Any> Md3eDialogHost(
    value: T?,
    modifier: Modifier = Modifier,
    enterTransition: EnterTransition = MotionSpecs.enterTransition,
    exitTransition: ExitTransition = MotionSpecs.exitTransition,
    content: @Composable (T) -> Unit,
) {
    // The retained value is never reset to null, so it always holds the most recent non-null
    // value.
    val retained = remember {
        mutableStateOf<T?>(null)
    }

    val has_value = value != null

    // Retain the last value so it stays on-screen during exit.
    if (has_value) retained.value = value

    RotaryLayer(has_value) {
        AnimatedVisibility(
            visible = has_value,
            modifier = modifier,
            enter = enterTransition,
            exit = exitTransition,
        ) {
            // Content is drawn from the retained value rather than from value, so while value is
            // null and the exit runs, the last shown item is still rendered.
            retained.value?.let { content(it) }
        }
    }
}
