package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Counts seconds while running is set; marks finished once 60 seconds have passed.
internal suspend fun CountdownTimer(
    running: MutableState<Boolean>,
    seconds: MutableIntState,
    finished: MutableState<Boolean>
) {
    // Returns without resetting seconds when not running, so the last count stays visible.
    if (!running.value) return
    seconds.intValue = 0
    while (true) {
        if (!running.value) break
        // Clearing running only stops the loop after the current wait, and finished then stays
        // unchanged.
        delay(1000L)
        seconds.intValue = seconds.intValue + 1
        if (seconds.intValue >= 60) {
            finished.value = true
            break
        }
    }
}
