/*
 * List item showing a single pill-shaped settings button that spans 90% of the available width.
 * Its leading and trailing icons come from ProfileScreenComposables, and clicks are forwarded to
 * onSettingsClick.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

class SettingsButtonItem(
  private val onSettingsClick: () -> Unit,
) : @Composable ScalingLazyListItemScope.() -> Unit {

  @Composable
  override fun invoke(scope: ScalingLazyListItemScope) {
    // Only vertical padding is added, TinySpacing above and below. Horizontal padding is zero, so
    // the width stays exactly 90%.
    val settingsModifier = Modifier
      .fillMaxWidth(0.9f)
      .padding(horizontal = 0.dp, vertical = TinySpacing)
    PillButton(
      text = "\u8bbe\u7f6e",
      onClick = onSettingsClick,
      modifier = settingsModifier,
      leadingIcon = ProfileScreenComposables.settingsLeadingIcon,
      trailingIcon = ProfileScreenComposables.settingsTrailingIcon,
    )
  }
}
