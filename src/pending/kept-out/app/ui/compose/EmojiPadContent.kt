/*
 * Splits a list of emoji strings into fixed-size pages and shows them in a horizontal pager. Below
 * the pager sit page dots and a "current/total" counter. How many items fit per row comes from the
 * available height, and the page size follows from that. The pager state, the pages and a
 * coroutine scope are also handed to a ChatActionHandler, which drives
 * PagerControls.PageScrollHandler.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import S0.PageIndicators
import S0.PagerControls
import U0.AppColors
import U0.AppTextColors
import K0.ChatActionHandler

@Composable
fun BoxWithConstraintsScope.EmojiPadContent(items: List<String>, onItemClick: (String) -> Unit) {
    val maxHeight = this.maxHeight
    // Rows that fit into the available height, kept between 2 and 3
    val boxSize = (4.dp + maxHeight) / 32.dp
    // For example, maxHeight 60 dp gives (4 + 60) / 32 = 2. A height of 200 dp gives 6.5, which is
    // capped at 3. A height below 60 dp is raised to 2.
    val emojiPerRow = boxSize.toInt().coerceIn(2, 3)
    // Each page holds five rows, so a page has 10 or 15 items.
    val itemsPerPage = emojiPerRow * 5
    val pages = remember(items, itemsPerPage) {
        // An empty list still yields one empty page, so the pager has one page and the counter
        // reads 1/1 rather than 1/0. For example, 20 items at 15 per page become pages of 15 and
        // 5.
        if (items.isEmpty()) listOf(emptyList()) else items.chunked(itemsPerPage)
    }
    // The page count is read through a lambda, so the pager follows a change in pages after
    // re-chunking.
    val currentTabState = rememberPagerState(initialPage = 0, pageCount = { pages.size })
    val localCoroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        val pagerModifier = Modifier.fillMaxWidth().weight(1f)
        val onChatActionHandler = ChatActionHandler(currentTabState, pages, localCoroutineScope, 10)
        PagerControls.PageScrollHandler(pagerModifier, false, onChatActionHandler)
        HorizontalPager(
            state = currentTabState,
            modifier = pagerModifier,
            key = null,
            pageContent = { pageIndex ->
                EmojiPage(pages[pageIndex], emojiPerRow, onItemClick)
            }
        )
        val dotPagerModifier = Modifier.fillMaxWidth().padding(top = 1.dp)
        Row(
            modifier = dotPagerModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PageIndicators.PageDots(currentTabState.currentPage, pages.size)
            Spacer(Modifier.width(5.dp))
            // The counter is one-based, while currentPage is zero-based.
            val pageIndicatorText = "${currentTabState.currentPage + 1}/${pages.size}"
            Text(
                text = pageIndicatorText,
                color = AppColors.secondaryText,
                fontSize = AppTextColors.captionSize,
                maxLines = 1
            )
        }
    }
}
