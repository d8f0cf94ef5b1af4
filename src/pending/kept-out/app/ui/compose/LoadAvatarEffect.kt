/*
 * Sets the loading flag, runs LoadContactCoroutine on the IO dispatcher, stores its result, and
 * then clears the flag. If the load throws or is cancelled, the flag stays true.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repo.ChatSettingsState
import app.data.repo.LoadContactCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoadAvatarEffect(
    context: Context,
    loadingState: MutableState<Boolean>,
    resultState: MutableState<ChatSettingsState?>
) {
    loadingState.value = true
    resultState.value = withContext(Dispatchers.IO) { LoadContactCoroutine(context) }
    loadingState.value = false
}
