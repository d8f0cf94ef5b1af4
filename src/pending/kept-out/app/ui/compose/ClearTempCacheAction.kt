/*
 * Runs as a suspend function value. It deletes temporary cache files, reloads the storage figures
 * into cacheInfoState on the IO dispatcher, clears loadingState and then reports the result in a
 * toast.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.data.repo.ChatSettingsState
import app.data.repo.clearTempCache
import app.data.repo.formatSize
import app.data.repo.readStorageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Clears the temporary cache, reloads the storage info and shows how much was freed. */
class ClearTempCacheAction(
    private val context: Context,
    private val cacheInfoState: MutableState<ChatSettingsState>,
    private val loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cleaned = clearTempCache(context)
        // loadingState is cleared only after this reload, so the flag drops once the new storage
        // figures are in place.
        cacheInfoState.value = withContext(Dispatchers.IO) { readStorageState(context) }
        loadingState.value = false
        // A positive byte count is shown through formatSize. Zero or less selects the
        // nothing-to-clean message.
        Toast.makeText(
            context,
            if (cleaned > 0) "已清理 ${formatSize(cleaned)} 临时缓存" else "没有可清理的临时缓存",
            Toast.LENGTH_SHORT
        ).show()
    }
}
