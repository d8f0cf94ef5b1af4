/*
 * Sets a loading flag, loads storage usage on the IO dispatcher, then publishes the result into
 * the caller's state and clears the flag.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.StorageUsage
import app.voice2.StorageInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * loadStorageInfo — 异步 IO 加载存储信息 (withContext Dispatchers.IO)
 */
suspend fun loadStorageInfo(
    context: Context,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<StorageUsage>
) {
    loadingState.value = true
    // The load runs off the caller's thread, and both state writes happen back on the caller's
    // context.
    val info = withContext(Dispatchers.IO) { StorageInfoLoader(context).load() }
    resultState.value = info
    loadingState.value = false
}
