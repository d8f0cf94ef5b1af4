/*
 * Loops until cancelled, reporting network availability to the kernel every four seconds; while
 * the connectivity manager is null the report is skipped but polling continues.
 */
package app.chat.ui

import app.kernel.AlitaKernel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 每 4 秒读取一次 ConnectivityManager 并同步网络状态. */
class NetworkPoller : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val cm = AlitaKernel.connectivityManager
            if (cm != null) { AlitaKernel.onNetworkChanged(AlitaKernel.isNetworkAvailable(cm)) }
            delay(4000)
        }
    }
}
