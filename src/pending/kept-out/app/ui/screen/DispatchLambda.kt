/*
 * Kind 0 draws the QR placeholder text. Any other kind, negatives included, falls through to the
 * about-author row.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import app.kernel.functions.ComposableFunction2

// Recomposes the composable picked by kind.
class DispatchLambda(
    val changedBits: Int,
    val kind: Int,
) : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> qrPlaceholderText()
            else -> aboutAuthorRow()
        }
    }
}
