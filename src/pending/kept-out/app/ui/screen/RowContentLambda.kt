package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.kernel.functions.VoidAction

/**
 * Renders [SmallPill] within a row scope.
 */
internal class RowContentLambda(
    val boxScope: RowScope,
    val content: String,
    val containerColor: Long,
    val tabCount: VoidAction,
    val initial: Int
) {
    /** Renders a small pill with an action. */
    @Composable
    operator fun invoke() {
        // SmallPill is called with the row scope as receiver, so its RowScope modifiers apply
        // within that row.
        boxScope.SmallPill(content = content, containerColor = containerColor, onClick = tabCount)
    }
}
