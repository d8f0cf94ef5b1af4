/*
 * Click handler that closes a confirmation dialog by clearing its shared state, then hands the
 * held conversation to the confirm callback.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ConversationItem

class ConversationDeleteAction(
  private val onConfirm: (ConversationItem) -> Unit,
  private val conversation: ConversationItem,
  private val dialogState: MutableState<ConversationItem?>,
  private val variant: Int,
) : () -> Unit {

  override fun invoke() {
    // Both variants clear the dialog state before confirming.
    when (variant) {
      0 -> {
        // Because the state is cleared first, any code inside onConfirm that reads dialogState
        // already sees null.
        dialogState.value = null
        onConfirm(conversation)
      }
      else -> {
        dialogState.value = null
        onConfirm(conversation)
      }
    }
  }
}
