package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.core.AppUtils
import app.ui.screen.KeepAliveSnapshot

/** Reads the keep-alive state after a short delay and publishes it to the state holder. */
class DelayedSessionLoader(
    private val context: Context,
    private val keepAliveActiveState: MutableState<KeepAliveSnapshot?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Waits 600 ms before reading. If the coroutine is cancelled during the delay, the state
        // is never written.
        delay(600L)
        keepAliveActiveState.value = AppUtils.readKeepAliveStatus(context)
    }
}
