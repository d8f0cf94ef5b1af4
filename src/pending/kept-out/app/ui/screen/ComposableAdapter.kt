/*
 * Bundles a label, two Long colour values and a click handler, then draws one of three buttons
 * chosen by kind. Kind 0 gives a message action, 1 a conversation action, and any other value a
 * payment choice.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

internal class ComposableAdapter(
    val label: String,
    val primaryColor: Long,
    val secondaryColor: Long,
    val onClick: () -> Unit,
    val flags: Int,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> MessageActionButton(label, primaryColor, secondaryColor, onClick)
            1 -> ConversationActionButton(label, primaryColor, secondaryColor, onClick)
            else -> PaymentChoiceButton(label, primaryColor, secondaryColor, onClick)
        }
    }
}
