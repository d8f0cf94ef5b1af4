/*
 * A suspending action that animates the given pager state to one fixed page, so it must be called
 * from a coroutine.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState

internal class PagerScrollCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
