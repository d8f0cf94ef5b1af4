/*
 * If the flag is set, waits six seconds, then clears it.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoHideToastEffect(visibleState: MutableState<Boolean>) {
    if (visibleState.value) {
        delay(6_000L)
        visibleState.value = false
    }
}
