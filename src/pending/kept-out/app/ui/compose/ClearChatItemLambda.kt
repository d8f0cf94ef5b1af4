/*
 * Builds a scaling-list item holding a danger-coloured action button. Its click runs an action
 * built from the supplied boolean state and a fixed code, and its icon comes from
 * ChatDetailLambdas.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.StateUpdateAction
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings
import app.ui.theme.AppColors

/**
 * The button fills 94% of the item width with the shared vertical item padding, leaving a small
 * margin on each side.
 */
fun ClearChatItemLambda(
    state: MutableState<Boolean>,
): @Composable ScalingLazyListItemScope.() -> Unit = {
    // Click handler bound to the captured state, kept across recompositions
    val onClearClick = remember { StateUpdateAction(state, 28) }
    ActionButtons.actionButton(
        text = "清空聊天记录",
        onClick = onClearClick,
        icon = ChatDetailLambdas.clearChatIcon,
        backgroundColor = AppColors.danger,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = AppPaddings.itemVertical),
    )
}
