/*
 * Draws a settings vector icon sized SpacingTokens.spacingLarge and tinted ColorPalette.primary as
 * a shared content block. It bypasses the draw when recomposition can be skipped and brackets it
 * with trace events while tracing is on.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

object SettingsSpacerLambda2 : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, i: Int) {
    // Flags 2 give a masked value of 2, so a skipping composer jumps to the group end. Flags 10
    // give 10, so the icon is redrawn.
    if ((i and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1279096721, i, -1,
          "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-44.<anonymous> (SettingsScreen.kt:1046)")
      }
      val modifier = Modifier.size(SpacingTokens.spacingLarge)
      VectorIcons.settingsVectorIcon(0, ColorPalette.primary, composer, modifier)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
