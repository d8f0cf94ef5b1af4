/*
 * Suspending effect that scrolls the captured ScalingLazyListState to its first item and catches
 * any Throwable the scroll throws, so the caller never receives it.
 */
package app.ui.screen

import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopEffect2(private val listState: ScalingLazyListState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            listState.scrollToItem(0)
        } catch (e: Throwable) {
            // scroll failures are ignored
        }
    }
}
