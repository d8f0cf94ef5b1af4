/*
 * Once the list has items and is still hidden, waits 650 ms and then sets visible to true.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ShowAfterDelay(
    items: ArrayList<*>,
    visible: MutableState<Boolean>,
) {
    if (items.isNotEmpty() && !visible.value) {
        delay(650L)
        visible.value = true
    }
}
