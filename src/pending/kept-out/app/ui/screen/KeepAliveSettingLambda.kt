/*
 * Builds the keep-alive entry of a scaling settings list. It reads
 * AppSettings.isForegroundKeepAliveEnabled to pick the subtitle and the button colour, then draws
 * a PillButton whose click action is a NavigateLambda around callbackHandler. The click wrapper
 * lives in the composer's remembered slot inside a replaceable group, so it is reused across
 * recompositions until callbackHandler changes.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Md3eComponentsKt
import app.ui.components.WatchScalingColumnKt
import app.theme.ColorPalette
import com.brinorex.wxkids.data.model.AppSettings

class KeepAliveSettingLambda(val callbackHandler: (Any?) -> Unit) : (ScalingLazyListItemScope, Composer, Int) -> Unit {
  override fun invoke(
      item: ScalingLazyListItemScope,
      composer: Composer,
      i: Int
  ) {
      if ((i and 81) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
      } else {
          if (isTraceInProgress()) {
              traceEventStart(1714565697, i, -1,
                  "com.brinorex.wxkids.ui.screen.SettingsMainScreen.<anonymous>.<anonymous> (SettingsScreen.kt:250)")
          }
          // When the setting is off, the first subtitle string is chosen; when on, the second. The
          // colour below comes from a separate read of the same setting: activeAccent when on,
          // secondary when off.
          val isEnabled = AppSettings.isForegroundKeepAliveEnabled()
          val cPrimaryMuted =
              if (!isEnabled) "\u672A\u5F00\u542F\u5E38\u9A7B" else "\u524D\u53F0\u5E38\u9A7B\u8FD0\u884C\u4E2D"
          val buttonColor =
              if (AppSettings.isForegroundKeepAliveEnabled()) ColorPalette.activeAccent else ColorPalette.secondary
          // Takes 94% of the available width, with TinySpacing above and below.
          val modifier = Modifier
              .fillMaxWidth(0.94f)
              .padding(vertical = WatchScalingColumnKt.TinySpacing)
          composer.startReplaceableGroup(1269872281)
          val changed = composer.changed(callbackHandler)
          var onClick = composer.rememberedValue()
          // A new NavigateLambda is made on first composition, while the slot is still
          // Composer.Empty, or when callbackHandler differs from the last one. Otherwise the
          // stored instance is reused, so onClick stays stable.
          if (changed || onClick === Composer.Empty) {
              onClick = NavigateLambda(callbackHandler, 1)
              composer.updateRememberedValue(onClick)
          }
          composer.endReplaceableGroup()
          val btnText = "\u4FDD\u6D3B\u8BBE\u7F6E"
          // Arguments are positional: label, click, modifier, subtitle, leading and trailing
          // content from ChatSettingsStrings, two 0L values, the colour, then the composer and its
          // two flag ints.
          Md3eComponentsKt.PillButton(
              btnText,
              onClick as () -> Unit,
              modifier,
              cPrimaryMuted,
              ChatSettingsStrings.leadingContent,
              ChatSettingsStrings.trailingContent,
              0L,
              0L,
              buttonColor,
              composer,
              221190,
              192
          )
          if (isTraceInProgress()) {
              traceEventEnd()
          }
      }
  }
}
