/*
 * Captures every argument of a PillButton call, and invoking it with a Composer replays that call.
 * Suppressing the invisible-member checks lets it reach the internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction

class ActionLambda(private val title: String, private val onClick: VoidAction, private val modifier: Modifier, private val caption: String, private val leadingContent: ComposableFunction2?, private val trailingContent: ComposableFunction2?, private val colorA: Long, private val colorB: Long, private val colorC: Long, private val changedFlags: Int, private val defaultFlags: Int) : ComposableFunction2 {
    /**
     * The changed argument is ignored, and the stored mask gets its lowest bit set before it is
     * passed on; a null composer throws NullPointerException.
     */
    override fun invoke(composer: Composer?, changed: Int) = PillButton(title, onClick, modifier, caption, leadingContent, trailingContent, colorA, colorB, colorC, composer!!, updateChangedFlags(changedFlags or 1), defaultFlags)
}
