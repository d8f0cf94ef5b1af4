/*
 * Sets the flag to true 650 ms after a non-empty list is seen while the flag is still false.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun DelayedVisibilityEffect(
    items: List<Any>,
    shown: MutableState<Boolean>
) {
    if (items.isNotEmpty() && !shown.value) {
        delay(650)
        shown.value = true
    }
}
