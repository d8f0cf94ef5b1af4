/*
 * Draws a 13 dp right-pointing chevron, tinted with the onSurface colour, as parameterless
 * composable content.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

class SettingsIconLambda3 : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    VectorIcons.chevronRightVectorIcon(
      tint = ColorPalette.onSurface,
      modifier = Modifier.size(13.dp),
    )
  }

  companion object {
    /**
     * One shared instance lets callers reuse the same object instead of allocating a new one each
     * time.
     */
    val instance: SettingsIconLambda3 = SettingsIconLambda3()
  }
}
