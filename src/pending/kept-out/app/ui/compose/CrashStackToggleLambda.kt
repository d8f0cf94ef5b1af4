/*
 * Renders a list item for a scaling lazy list that flips a boolean state on each press and shows
 * the label matching that state. The caller owns the MutableState, so other code holding the same
 * holder sees each toggle.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextColors

internal class CrashStackToggleLambda(
    val stackExpanded: MutableState<Boolean>,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        Box(
            modifier = IconComposables.pressable(
                modifier = Modifier
                    .fillMaxWidth(0.92f)
                    .clip(AppShapes.rounded)
                    .background(AppColors.surface),
                onClick = remember {
                    {
                        // This runs inside a lambda kept by remember with no keys, so the lambda
                        // is built once. It captures the state holder rather than its value, so
                        // each press flips the current flag, for example from false to true.
                        stackExpanded.value = !stackExpanded.value
                    }
                },
            ).padding(horizontal = 0.dp, vertical = 7.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Reading stackExpanded.value here subscribes this composition to the flag, so a press
            // recomposes the item and swaps the label. True shows the first text, false the
            // second.
            Text(
                text = if (stackExpanded.value) {
                    "收起调用栈"
                } else {
                    "查看完整调用栈"
                },
                color = AppColors.linkText,
                fontSize = AppTextColors.caption,
            )
        }
    }
}
