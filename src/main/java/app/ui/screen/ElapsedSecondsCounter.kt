/*
 * Counts whole seconds into elapsedSeconds while isRunning() stays true, resetting it to zero
 * first and returning once running stops.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/** Elapsed time counter */
suspend fun elapsedSecondsCounter(isRunning: () -> Boolean, elapsedSeconds: MutableIntState) {
    if (!isRunning()) return
    while (true) {
        elapsedSeconds.intValue = 0
        while (isRunning()) {
            delay(1000L)
            elapsedSeconds.intValue = elapsedSeconds.intValue + 1
        }
        break
    }
}
