/*
 * Waits 600 ms, then fetches the keep-alive status and stores it in the shared cache state.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.util.AppHelpers
import kotlinx.coroutines.delay

class DelayedLoadCoroutine(
    val context: Context,
    val cacheState: MutableState<KeepAliveSnapshot?>,
)

suspend fun DelayedLoadCoroutine.run() {
        /**
         * If the coroutine is cancelled during this delay, no fetch happens and the state stays
         * unchanged.
         */
        delay(600)
        val fresh = AppHelpers.getKeepAliveStatus(context)
        cacheState.value = fresh
    }
