/*
 * Builds one Wear scaling-list item: a settings card that triggers compile optimization when
 * tapped. The click runs a ShizukuOptimizeAction built from the Context held since construction.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.diagnostics.ShizukuOptimizeAction
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings

/**
 * Shizuku 子页面中的“触发编译优化”项
 */
class CompileOptimizeItem(
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // The card spans 94% of the available width and uses the app's standard vertical item
        // padding, so it lines up with the other cards in the list.
        val containerModifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = AppPaddings.ItemVertical)

        val title = "触发编译优化"
        // A new ShizukuOptimizeAction, made from the context and 9, is created on each composition
        // and passed as the click handler; the leading and trailing slots come from CardSlots.
        ActionButtons.SettingsCardWithTitle(
            title = title,
            onClick = ShizukuOptimizeAction(context, 9),
            modifier = containerModifier,
            leading = CardSlots.Leading,
            trailing = CardSlots.Trailing
        )
    }
}
