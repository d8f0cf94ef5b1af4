/*
 * Renders one page of an emoji pager as a grid. The page index selects a sublist from pageItems,
 * which is laid out as rowCount equal-height rows of five equal-width cells. Each present
 * AssetItem becomes an EmojiPadCell that calls itemClickHandler. A missing slot becomes a spacer,
 * so every row keeps five columns.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.voice2.AssetItem
import app.util.CollectionUtils
import app.util.EmptyLists

class EmojiPagerLambda(
    val pageItems: List<*>,
    val rowCount: Int,
    val itemClickHandler: (Any?) -> Unit) : @Composable (PagerScope, Int) -> Unit {
  @Composable
  override fun invoke(
      pagerScope: PagerScope,
      pageIndex: Int
  ) {
      // When getOrNull yields null, the page uses EmptyLists.EMPTY, so every cell of the grid
      // becomes a spacer.
      val items = (CollectionUtils.getOrNull(pageIndex, pageItems) as List<*>?) ?: EmptyLists.EMPTY

      Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.Start) {
          val rc = rowCount
          var i3 = 0
          while (i3 < rc) {
              Row(
                      modifier = Modifier.fillMaxWidth().weight(1f),
                      horizontalArrangement = Arrangement.spacedBy(3.dp),
                      verticalAlignment = Alignment.Top) {
                  var i4 = 0
                  while (i4 < 5) {
                      // Row-major index with a fixed width of five: row 2, column 3 reads item
                      // 2*5+3 = 13. With rowCount 3, only items 0 to 14 of a page are ever shown.
                      val flatIndex = i3 * 5 + i4
                      val item = CollectionUtils.getOrNull(flatIndex, items) as AssetItem?

                      if (item != null) {
                          // Keyed on both handler and item, so the click wrapper is rebuilt only
                          // when either one changes and is otherwise reused across recompositions.
                          val clickLambda = remember(itemClickHandler, item) { ClickCallbackLambda(itemClickHandler, item, 11) }
                          val weightModifier = Modifier.weight(1f).fillMaxHeight()
                          EmojiPadCell(item.icon, item.label, clickLambda, weightModifier)
                      } else {
                          // The spacer gets the same weight and height as a cell, so a short last
                          // page stays aligned to the columns above.
                          val spacerModifier = Modifier.weight(1f).fillMaxHeight()
                          Spacer(spacerModifier)
                      }
                      i4 += 1
                  }
              }
              i3 += 1
          }
      }
  }
}
