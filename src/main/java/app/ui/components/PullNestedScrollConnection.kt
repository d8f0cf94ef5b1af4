package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Turns downward overscroll into a pull offset between 0 and maxOffset. It moves the state between
 * Idle, Pulling and Ready. (Source form of the compiled NestedPullScrollConnection.java, which Java
 * cannot compile against Compose's mangled member names.)
 */
class PullNestedScrollConnection(
    private val enabled: Boolean,
    private val offset: MutableFloatState,
    private val stateState: MutableState<PullState>,
    private val threshold: Float,
    private val refreshing: FlagHolder,
    private val maxOffset: Float,
    private val hapticFired: BooleanArray,
    private val haptics: HapticFeedback
) : NestedScrollConnection {

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only leftover downward scroll extends the pull. refreshing.flag must be set, and no
        // refresh may be running or finished.
        if (!enabled || available.y <= 0f || !refreshing.flag ||
            stateState.value == PullState.Refreshing || stateState.value == PullState.Done
        ) {
            return Offset.Zero
        }
        val current = offset.floatValue
        // Once at maxOffset, nothing is consumed, so the scroll passes on.
        if (current >= maxOffset) return Offset.Zero
        // Below the threshold the pull follows the finger; beyond it the pull is damped by half.
        val next = if (current < threshold) {
            (available.y * 1.0f + current).coerceAtMost(maxOffset)
        } else {
            (available.y * 0.5f + current).coerceAtMost(maxOffset)
        }
        offset.floatValue = next
        stateState.value = if (next >= threshold) PullState.Ready else PullState.Pulling
        // Haptic feedback fires once per crossing of the threshold. It rearms only after the pull
        // drops below 80% of the threshold, so jitter near the threshold does not repeat it.
        if (next >= threshold && !hapticFired[0]) {
            hapticFired[0] = true
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        } else if (next < threshold * 0.8f) {
            hapticFired[0] = false
        }
        // The whole vertical delta is reported as consumed, including any part lost to damping or
        // clamping.
        return Offset(0f, available.y)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Pre-scroll handles only upward motion, shrinking an existing pull before the content
        // scrolls.
        if (!enabled || available.y >= 0f) return Offset.Zero
        val current = offset.floatValue
        if (current <= 0f || stateState.value == PullState.Refreshing || stateState.value == PullState.Done) {
            return Offset.Zero
        }
        // The offset never goes below 0, and only what was actually removed is consumed.
        val next = (available.y + current).coerceAtLeast(0f)
        offset.floatValue = next
        stateState.value = if (next >= threshold) PullState.Ready else if (next > 0f) PullState.Pulling else PullState.Idle
        return Offset(0f, next - current)
    }
}
