/*
 * Holds header pill arguments as a recomposable lambda. Each call ignores force and calls
 * callHeaderPill, passing changed with its lowest bit set through Compose's internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class StyledTextLambda(
    val active: Boolean,
    val text: String,
    val color: Long,
    val size: Float,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    // Re-runs the composable when its scope is recomposed
    override fun invoke(composer: Composer, force: Int) {
        callHeaderPill(active, text, color, size, composer, updateChangedFlags(changed or 1))
    }
}
