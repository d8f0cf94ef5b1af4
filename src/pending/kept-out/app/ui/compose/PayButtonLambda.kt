/*
 * Renders an action button for a scaling lazy list. Its press runs a StateSetterAction over the
 * caller-owned isPaying state, with accents taken from PayButtonSlots.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings

internal class PayButtonLambda(
    val isPaying: MutableState<Boolean>,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The click action is remembered with no keys, so it is built once, with the first
        // isPaying holder and the constant 0, and reused on later recompositions.
        ActionButtons.ActionButton(
            text = "收付款",
            click = remember { StateSetterAction(isPaying, 0) },
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .padding(horizontal = 0.dp, vertical = AppPaddings.itemVertical),
            leadingAccent = PayButtonSlots.leading,
            trailingAccent = PayButtonSlots.trailing,
        )
    }
}
