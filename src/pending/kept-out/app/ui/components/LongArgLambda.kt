/*
 * Holds a Long and a changed mask and re-invokes DateHeaderPill with them, setting bit 0 of the
 * mask and ignoring the incoming int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposition callback for [DateHeaderPill]. */
class LongArgLambda(
    val ringker: Long,
    val asc: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(patten: Composer, perm: Int) {
        DateHeaderPill(ringker, patten, updateChangedFlags(asc or 1))
    }
}
