/*
 * Holds the conversation list's items and callbacks and passes them unchanged to
 * ConversationScreen, so that screen can be handed around as a no-argument composable. The three
 * item callbacks receive the tapped ConversationItem, while onDismiss and onConfirm take no
 * arguments.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ListContentLambda(val items: java.util.ArrayList<ConversationItem>, val onItemClick: kotlin.jvm.functions.Function1<ConversationItem, kotlin.Unit>, val title: kotlin.String, val onSecondaryClick: kotlin.jvm.functions.Function1<ConversationItem, kotlin.Unit>, val onTertiaryClick: kotlin.jvm.functions.Function1<ConversationItem, kotlin.Unit>, val onDismiss: kotlin.jvm.functions.Function0<kotlin.Unit>, val enabled: kotlin.Boolean, val onConfirm: kotlin.jvm.functions.Function0<kotlin.Unit>, val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        ConversationScreen(items = items, onItemClick = onItemClick, title = title, onSecondaryClick = onSecondaryClick, onTertiaryClick = onTertiaryClick, onDismiss = onDismiss, enabled = enabled, onConfirm = onConfirm, modifier = modifier)
    }
}
