package app.ui.components

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.rotary.onRotaryScrollEvent

/** Whether rotary input is enabled for the subtree. */
val LocalRotaryEnabled = staticCompositionLocalOf { false }

/** Opts the subtree in/out of rotary input while composed. */
@Composable
fun RotaryLayer(enabled: Boolean = true, content: @Composable () -> Unit) {
    // Keyed on [enabled], so a change disposes the old effect before the new value is set.
    DisposableEffect(enabled) {
        RotaryInterceptor.setEnabled(enabled)
        // Leaving composition always writes false.
        onDispose { RotaryInterceptor.setEnabled(false) }
    }
    CompositionLocalProvider(LocalRotaryEnabled provides enabled, content = content)
}

/** Routes the crown to [onScroll] while rotary input is enabled here. */
@Composable
fun Modifier.rotaryCrown(enabled: Boolean = true, onScroll: (delta: Int) -> Unit) {
    // Needs both the enclosing layer and this call to allow rotary input.
    val rotaryEnabled = LocalRotaryEnabled.current && enabled
    val handler by rememberUpdatedState(onScroll)
    DisposableEffect(rotaryEnabled) {
        if (!rotaryEnabled) {
            // Clears any active handler at once, so there is nothing to undo on dispose.
            RotaryInterceptor.setActive(false, null)
            onDispose { }
        } else {
            RotaryInterceptor.setActive(true, { delta -> handler(delta) })
            onDispose { RotaryInterceptor.setActive(false, null) }
        }
    }
}

/** Handles rotary scroll events on this element. */
fun Modifier.onRotaryScroll(): Modifier =
    onRotaryScrollEvent { RotaryAndTextLayoutCallbacks.rotaryScrollHandler(it) as Boolean }

/**
 * Ties [state] to the crown while composed; the effect restarts when the state, the subtree's
 * rotary setting or [enabled] changes.
 */
@Composable
fun Modifier.rotaryScrollable(state: ScrollableState, enabled: Boolean = false) {
    val rotaryEnabled = LocalRotaryEnabled.current
    DisposableEffect(state, rotaryEnabled, enabled) {
        // The target is set only when both the layer and [enabled] allow it, and [enabled]
        // defaults to false.
        if (rotaryEnabled && enabled) {
            RotaryInterceptor.setScrollTarget(state)
            onDispose { RotaryInterceptor.setScrollTarget(null) }
        } else {
            onDispose { }
        }
    }
}
