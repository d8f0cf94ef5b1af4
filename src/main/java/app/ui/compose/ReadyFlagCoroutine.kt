package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Sets the ready flag after a short delay once the list has entries.
internal suspend fun CoroutineScope.ReadyFlagCoroutine(
    contacts: List<*>,
    readyFlag: MutableState<Boolean>
) {
    // An empty list or an already-set flag returns at once, so the delay is skipped.
    if (contacts.isNotEmpty() && !readyFlag.value) {
        // If the coroutine is cancelled during the delay, the flag stays false.
        delay(650L)
        readyFlag.value = true
    }
}
