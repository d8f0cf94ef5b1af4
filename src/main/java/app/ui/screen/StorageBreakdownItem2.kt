/*
 * Shows one row of a storage breakdown: a grey dot, a two-line title and description, and a size
 * figure read from shared state. Both states are read during composition, so the row redraws when
 * loading finishes or the statistics change. Until loading ends it shows a loading text in place
 * of the size.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.data.repo.NotificationHelper
import app.voice2.StorageCategoryInfo

class StorageBreakdownItem2(
  private val isLoading: MutableState<Boolean>,
  private val statsState: MutableState<StorageCategoryInfo>,
) : @Composable (ScalingLazyListItemScope) -> Unit {

  @Composable
  override fun invoke(scope: ScalingLazyListItemScope) {
    // Clipping a wide row to CircleShape gives rounded pill ends. Padding comes after background,
    // so the translucent fill also covers the padded area.
    val rowModifier = Modifier
      .fillMaxWidth(0.94f)
      .clip(CircleShape)
      .background(ColorPalette.surface.copy(alpha = 0.7f))
      .padding(start = 14.dp, end = 14.dp, top = 8.dp, bottom = 8.dp)
    Row(
      modifier = rowModifier,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Box(
        modifier = Modifier
          .size(8.dp)
          .clip(CircleShape)
          .background(Color(0xFF5A6172)),
      )
      Spacer(Modifier.width(8.dp))
      // Weight 1f gives the text column all the width left after the dot, spacer and size text,
      // which pushes the size to the row's end.
      Column(Modifier.weight(1f)) {
        Text("\u5176\u5b83", color = Color.White, fontSize = FontSizes.tinySize)
        Text(
          "\u6570\u636e\u5e93 / \u914d\u7f6e / \u804a\u5929\u7f13\u5b58\uff08\u4e0d\u53ef\u6e05\u7406\uff09",
          color = ColorPalette.onSurface, fontSize = FontSizes.captionSize)
      }
      // Only otherSize is shown, formatted by NotificationHelper.formatSize.
      Text(
        if (isLoading.value) "\u7edf\u8ba1\u4e2d..." else NotificationHelper.formatSize(statsState.value.otherSize),
        color = ColorPalette.onSecondary, fontSize = FontSizes.labelSize)
    }
  }
}
