/*
 * Polls for new messages every 1.5 s while the kernel is not in background mode and
 * NotificationHelper reports the foreground, for as long as the given scope stays active.
 */
package app.auth

import app.data.repo.NotificationHelper
import app.kernel.AlitaKernel
import app.chat.ChatViewModel

import android.os.SystemClock

import app.chat.ClearStateAction
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class RefreshLoop(
    private val scope: CoroutineScope,
    private val viewModel: ChatViewModel,
) {
    suspend fun invoke() {
        if (!scope.isActive) return
        delay(1500L)
        while (true) {
            if (!AlitaKernel.backgroundMode && NotificationHelper.foregroundState) {
                val now = SystemClock.elapsedRealtime()
                // At most every 3 s, it also runs ClearStateAction on the IO dispatcher and waits
                // for it before polling; elapsedRealtime is unaffected by wall-clock changes.
                if (now - viewModel.lastPollTime >= 3000L) {
                    viewModel.lastPollTime = now
                    @Suppress("UNCHECKED_CAST")
                    withContext(Dispatchers.IO, ClearStateAction(2, null) as suspend CoroutineScope.() -> Any?)
                }
                viewModel.pollNewMessages()
            }
            if (!scope.isActive) break
            delay(1500L)
        }
    }
}
