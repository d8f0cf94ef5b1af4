/*
 * Lays out three round buttons in a row inside an animated-visibility block, with the middle one
 * larger and filled with the primary colour. Each button runs its matching callback on click and
 * takes its icon from ChatScreenComposables.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.IconButton

class ChatActionRow(
  private val leftContent: () -> Unit,
  private val centerContent: () -> Unit,
  private val rightContent: () -> Unit,
) : @Composable AnimatedVisibilityScope.() -> Unit {

  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    // Bottom padding is applied first, then 6 dp on each side, so the row has no top inset.
    Row(
      modifier = Modifier
        .padding(bottom = 8.dp)
        .padding(horizontal = 6.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      IconButton(
        onClick = leftContent,
        size = 38.dp,
        content = ChatScreenComposables.leftButtonIcon,
      )
      IconButton(
        onClick = centerContent,
        size = 46.dp,
        backgroundColor = ColorPalette.primary,
        content = ChatScreenComposables.centerButtonIcon,
      )
      IconButton(
        onClick = rightContent,
        size = 38.dp,
        content = ChatScreenComposables.rightButtonIcon,
      )
    }
  }
}
