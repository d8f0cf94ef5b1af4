/*
 * Sets the flag to false 6000 ms after it was true. If the flag is already false, it returns at
 * once.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ResetAfterDelay(private val visibleFlag: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if (visibleFlag.value) {
            delay(6000L)
            visibleFlag.value = false
        }
    }
}
