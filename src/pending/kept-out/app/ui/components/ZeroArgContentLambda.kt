/*
 * Holds the page position, page count, modifier and two masks, and re-invokes PageIndicatorDots
 * with them. Only the changed mask passes through updateChangedFlags with bit 0 set; defaults is
 * forwarded unchanged and p2 is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Recomposition callback for [PageIndicatorDots]. */
class ZeroArgContentLambda(
    val currentPage: Int,
    val pageCount: Int,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        PageIndicatorDots(
            currentPage,
            pageCount,
            modifier,
            p1,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
