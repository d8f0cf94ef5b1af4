/*
 * Loads storage category info off the main thread and publishes it through two Compose states.
 * loading is set to true, StorageInfoLoader runs on Dispatchers.IO, then storageInfo receives the
 * result and loading goes back to false on the caller's context.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.voice2.StorageCategoryInfo
import app.voice2.StorageInfoLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadContentCoroutine(
    val context: Context,
    val loading: MutableState<Boolean>,
    val storageInfo: MutableState<StorageCategoryInfo?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        val info = withContext(Dispatchers.IO) {
            StorageInfoLoader(context).load()
        }
        storageInfo.value = info
        loading.value = false
    }
}
