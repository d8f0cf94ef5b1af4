/*
 * Fills the list state with media items loaded on the IO dispatcher and sets the loading flag
 * around the load. When the pending flag is false it instead clears the list and the loading flag
 * and returns.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class EmojiListLoader(
    private val pendingListState: MutableState<Boolean>,
    private val listState: MutableState<List<Any?>>,
    private val loadingState: MutableState<Boolean>,
    private val context: Context
) {
    suspend fun load() {
        if (!pendingListState.value) {
            listState.value = emptyList()
            loadingState.value = false
            return
        }
        loadingState.value = true
        listState.value = withContext(Dispatchers.IO) { app.ui.screen.LoadMediaItemsCoroutine() }
        loadingState.value = false
    }
}
