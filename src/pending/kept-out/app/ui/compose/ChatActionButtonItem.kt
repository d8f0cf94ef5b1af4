/*
 * Draws one full-width action button in a list. The label depends on isGroup: 退出群聊 for a group,
 * 删除联系人 otherwise. The icon and colors come from shared objects.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.functions.ComposableFunction3
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings
import app.ui.theme.AppColors
import kotlin.jvm.internal.Lambda

class ChatActionButtonItem(
    val isGroup: Boolean,
    val visibleState: MutableState<Boolean>
) : Lambda<Unit>(3), ComposableFunction3<ScalingLazyListItemScope, Composer, Int, Unit> {
    @Composable override fun invoke(
        scope: ScalingLazyListItemScope,
        composer: Composer,
        changed: Int
    ) {
        val label = if (isGroup) "退出群聊" else "删除联系人"
        // The click action is a StateUpdateAction over the shared visibility state with code 29.
        // It is remembered without keys, so the same object is kept across recompositions.
        ActionButtons.LabelButton(
            label = label,
            onClick = remember { StateUpdateAction(visibleState, 29) },
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = AppPaddings.itemVerticalPadding),
            icon = ChatDetailLambdas.actionButtonIcon,
            backgroundColor = AppColors.actionButtonBackground,
            contentColor = AppColors.actionButtonContent
        )
    }
}
