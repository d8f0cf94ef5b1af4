/*
 * Draws a microphone icon whose size scales with a caller-supplied factor and whose colour marks
 * an active state; both are fixed when the instance is built.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

class ActiveControlDot(
  private val sizeFactor: Float,
  private val active: Boolean,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // Active uses the theme's error colour; inactive is plain white.
    val tint = if (active) ColorPalette.error else Color.White
    // The icon edge is 17 dp times sizeFactor, so a factor of 1.5 gives 25.5 dp.
    VectorIcons.micVectorIcon(
      tint = tint,
      modifier = Modifier.size((17f * sizeFactor).dp),
    )
  }
}
