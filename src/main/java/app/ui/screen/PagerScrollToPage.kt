package app.ui.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 以默认动画把 pager 滚动到指定页的协程块。
 */
fun PagerScrollToPage(
    pagerState: PagerState,
    page: Int,
): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(page)
}
