/*
 * Writes the system clock time into a Compose long state every 30 seconds, the first write 30
 * seconds after start, looping until its coroutine is cancelled.
 */
package app.ui.screen

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimeTickerCoroutine(val currentTime: MutableLongState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Refresh the current time every 30 seconds
        while (true) {
            delay(30000L)
            currentTime.longValue = System.currentTimeMillis()
        }
    }
}
