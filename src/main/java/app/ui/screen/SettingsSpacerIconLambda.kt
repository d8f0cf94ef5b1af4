/*
 * Composable with no parameters that draws a small right-pointing chevron in the onSurface colour
 * at a fixed 13 dp.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

class SettingsSpacerIconLambda : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    VectorIcons.chevronRightVectorIcon(
      tint = ColorPalette.onSurface,
      modifier = Modifier.size(13.dp),
    )
  }

  companion object {
    /**
     * The class holds no state, so this single companion instance can be shared by every caller.
     */
    val instance: SettingsSpacerIconLambda = SettingsSpacerIconLambda()
  }
}
