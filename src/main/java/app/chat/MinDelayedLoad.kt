/*
 * Runs the home screen's startup load for a HomeViewModel. It syncs conversations, then refreshes
 * the account with the same alias-preserving rules as startSync, and then waits until at least 700
 * ms have passed since the start. Any Throwable is swallowed, so a failed load ends the call
 * normally, and isSyncing is cleared on every exit path.
 */
package app.chat

import android.os.SystemClock
import app.cache.LocalCache
import app.cache.ActionRunnable
import app.kernel.AlitaKernel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MinDelayedLoad(viewModel: HomeViewModel) {
    try {
        // Uses the monotonic clock, so the 700 ms floor is not shifted by wall-clock changes.
        val startMs = SystemClock.elapsedRealtime()

        // 先在后台同步数据，再刷新账号信息
        withContext(Dispatchers.IO) {
            AlitaKernel.syncConversations(update = false)
        }

        // Repeats HomeViewModel.startSync's account steps inline, waiting for them before the
        // delay.
        withContext(Dispatchers.IO) {
            AlitaKernel.refreshLoggedInAlias(force = false)
            val currentUser = AlitaKernel.currentUser
            if (currentUser.isLoggedIn) {
                val userToUse = if (currentUser.alias.isBlank() &&
                    currentUser.username == viewModel.currentUser.value.username) {
                    // 已有本地缓存数据且新数据别名为空，保留已有别名
                    currentUser.copy(alias = viewModel.currentUser.value.alias)
                } else {
                    currentUser
                }
                viewModel.currentUser.value = userToUse
                // 缓存账号信息
                LocalCache.scheduler.execute(ActionRunnable(userToUse, 0))
            } else if (!viewModel.currentUser.value.isLoggedIn) {
                viewModel.currentUser.value = currentUser
            }
            AlitaKernel.onSessionReady()
            AlitaKernel.scheduleSync2()
        }

        // 保证启动动画至少播放 700ms
        val remaining = (700 - (SystemClock.elapsedRealtime() - startMs)).coerceAtLeast(0)
        if (remaining > 0) delay(remaining)
    } catch (e: Throwable) {
        // 数据加载失败不阻塞启动动画
    } finally {
        // Runs after success, a swallowed failure or cancellation alike.
        viewModel.isSyncing.value = false
    }
}
