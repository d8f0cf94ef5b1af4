package app.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvoke (val enabled: Boolean,
    val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (this.enabled) {
            // If the coroutine is cancelled during this 260 ms wait, onComplete never runs.
            delay(260)
            this.onComplete()
        }
    }

}
