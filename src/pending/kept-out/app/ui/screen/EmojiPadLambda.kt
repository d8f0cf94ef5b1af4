/*
 * Splits the emoji strings into pages sized to the available height and shows them in a horizontal
 * pager, with a footer of indicator dots and a one-based page counter. The pager state, the page
 * list and a coroutine scope are also handed to the crown rotation handler, so crown input, the
 * pager and the footer all follow the same current page. Taps reach the caller through
 * onItemSelected, which each page's content receives.
 */
package app.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.JoinClickLambda
import app.ui.components.PageIndicatorDots
import app.ui.components.RotateLambda
import app.ui.components.rotaryCrown

/**
 * Content of the emoji selection pad: a pager of emoji pages with a page indicator below.
 */
class EmojiPadLambda(
    val items: List<String>,
    val onItemSelected: (String) -> Unit
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Two or three rows of five emojis fit depending on the available height.
        val rowsPerPage = ((boxScope.maxHeight + 4.dp) / 32.dp).toInt().coerceIn(2, 3)
        // Each row holds five emojis: a maxHeight of 92 dp gives (92 + 4) / 32 = 3 rows, so 15 per
        // page, while 50 dp gives 1, which is raised to 2, so 10 per page.
        val itemsPerPage = rowsPerPage * 5
        // The list is re-chunked only when it or the page size changes. An empty list still yields
        // one empty page, so the pager and counter show 1/1 rather than zero pages.
        val pages = remember(items, itemsPerPage) {
            if (items.isEmpty()) listOf(emptyList()) else items.chunked(itemsPerPage)
        }
        val pagerState = rememberPagerState(0, 0f, RotateLambda(pages, 3))
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxSize()) {
            val pagerModifier = Modifier.fillMaxWidth().weight(1f)
            rotaryCrown(pagerModifier, false, JoinClickLambda(pagerState, pages, scope, 8))
            HorizontalPager(pagerState, pagerModifier) { page ->
                EmojiPageLambda(pages, rowsPerPage, onItemSelected)(this, page)
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 1.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val currentPage = pagerState.currentPage
                val totalPages = pages.size
                PageIndicatorDots(currentPage, totalPages)
                Spacer(modifier = Modifier.width(5.dp))
                // The zero-based currentPage is shown one-based, so the first of three pages reads
                // 1/3.
                val pageText = "${pagerState.currentPage + 1}/${pages.size}"
                Text(pageText, color = ColorPalette.secondary, fontSize = FontSizes.caption, maxLines = 1)
            }
        }
    }
}
