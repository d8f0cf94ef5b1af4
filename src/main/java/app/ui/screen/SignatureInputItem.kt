/*
 * List item holding a text field bound to an externally owned string state. Typing writes straight
 * into that state, so whoever owns it reads the current signature with no extra wiring.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.TextField

class SignatureInputItem(
  private val signatureState: MutableState<String>,
) : @Composable (ScalingLazyListItemScope) -> Unit {

  @Composable
  override fun invoke(scope: ScalingLazyListItemScope) {
    // Property delegation reads and writes signatureState.value, so the field recomposes whenever
    // the text changes.
    var signature by signatureState
    TextField(
      label = "\u6570\u5b57\u7b7e\u540d (Signature)",
      value = signature,
      onValueChange = { signature = it },
      placeholder = "\u8bf7\u8f93\u5165 ilink_device_signature",
      modifier = Modifier.fillMaxWidth(0.94f),
    )
  }
}
