/*
 * Loads storage category info on Dispatchers.IO, keeps loadingState true while the load runs, and
 * publishes the result to dataState before clearing the flag.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import app.voice2.StorageCategoryInfo
import app.voice2.StorageInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadDataCoroutine(
    context: Context,
    loadingState: MutableState<Boolean>,
    dataState: MutableState<StorageCategoryInfo?>,
) {
    loadingState.value = true
    val loaded = withContext(Dispatchers.IO) { StorageInfoLoader(context).load() }
    dataState.value = loaded
    loadingState.value = false
}
