/*
 * Loads contact settings with LoadContactCoroutine on the IO dispatcher and publishes the result,
 * raising a loading flag around the work.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repo.ChatSettingsState
import app.data.repo.LoadContactCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在 IO 线程池中载入数据，载入期间 [loadingState] 为 true。 */
internal suspend fun loadContent(
    context: Context,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<ChatSettingsState?>,
) {
    loadingState.value = true
    // The state write runs back on the caller's context once withContext returns.
    resultState.value = withContext(Dispatchers.IO) {
        LoadContactCoroutine(context)
    }
    loadingState.value = false
}
