/*
 * Maps any Density to an IntOffset whose x is 0 and whose y is AppHelpers.roundToInt applied to
 * offsetDp.
 */
package app.ui.components

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.util.AppHelpers

private class VerticalOffsetProvider(
    private val offsetDp: Float,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset =
        IntOffset(
            x = 0,
            y = AppHelpers.roundToInt(offsetDp),
        )
}
