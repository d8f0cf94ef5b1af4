/*
 * Clears the app cache, then reloads storage usage on the IO dispatcher into the shared state. It
 * then resets the toast flag and shows a toast about what was freed.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.data.repo.NotificationHelper
import app.storage.StorageUsage
import app.voice2.StorageInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheClearCoroutine(
    val context: Context,
    val clearingState: MutableState<StorageUsage?>,
    val toastShown: MutableState<Boolean>,
)

suspend fun CacheClearCoroutine.run() {
        /**
         * This runs on the caller's dispatcher, not inside withContext. The freed byte count
         * decides which toast text is shown.
         */
        val freed = NotificationHelper.clearAppCache(context)
        clearingState.value = withContext(Dispatchers.IO) { StorageInfoLoader(context).load() }
        toastShown.value = false
        /**
         * A freed count of zero or less picks the nothing-to-clear message. Otherwise the size is
         * formatted by NotificationHelper.
         */
        Toast.makeText(
            context,
            if (freed > 0) "已清理 ${NotificationHelper.formatSize(freed)} 临时缓存" else "没有可清理的临时缓存",
            Toast.LENGTH_SHORT
        ).show()
    }
