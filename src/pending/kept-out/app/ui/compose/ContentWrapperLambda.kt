/*
 * Holds the arguments for one ContentWrapper call and replays them when invoked. changedFlags is
 * stored but is not passed on.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class ContentWrapperLambda(
    val paddingStart: Dp, val paddingEnd: Dp, val content: @Composable () -> Unit,
    val label: String, val colorValue: Long, val onClick: () -> Unit,
    val changedFlags: Int
) {
    @Composable
    operator fun invoke() = ContentWrapper(paddingStart, paddingEnd, content, label, colorValue, onClick)
}
