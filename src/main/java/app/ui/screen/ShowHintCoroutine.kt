/*
 * Marks a hint as shown after a delay, but only once the list has items.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 列表非空且提示尚未显示时，等待 650ms 后把提示标记为已显示。
 */
suspend fun showHintCoroutine(items: List<*>, hintShown: MutableState<Boolean>) {
    if (items.isNotEmpty() && !hintShown.value) {
        // If the coroutine is cancelled here, the flag stays false.
        delay(650)
        hintShown.value = true
    }
}
