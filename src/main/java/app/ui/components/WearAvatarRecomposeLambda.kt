/*
 * Holds the three arguments for CountBadge, so the call can be stored as an object and composed
 * later through invoke.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class WearAvatarRecomposeLambda(
    private val key1: Int,
    private val modifier: Modifier,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        CountBadge(key1, modifier, color)
    }
}
