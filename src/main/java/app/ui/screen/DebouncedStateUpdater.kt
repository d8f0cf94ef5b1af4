package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DebouncedStateUpdater(
    val targetId: Long?,
    val lastValue: MutableState<Long?>,
    val pendingValue: MutableState<Long?>,
)

// Marks a changed id as pending for a short while before committing it.
suspend fun DebouncedStateUpdater.run() {
        val prev = lastValue.value
        /**
         * The first value, a null on either side or an unchanged id is committed at once, with no
         * pending phase.
         */
        if (prev == null || targetId == null || targetId == prev) {
            lastValue.value = targetId
            return
        }
        pendingValue.value = targetId
        delay(700L)
        /**
         * Clear the pending mark only if no newer id replaced it during the 700 ms wait.
         */
        if (pendingValue.value == targetId) pendingValue.value = null
        lastValue.value = targetId
    }
