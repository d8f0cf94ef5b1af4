/*
 * Runs SizedSpacer again with the captured sizes, modifier and flags when Compose restarts its
 * group. The suppression permits the call to the non-public updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Recomposes SizedSpacer with the captured arguments.
 */
class ForwardingComposeLambda(
    private val widthRes: Int,
    private val heightRes: Int,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The invoke flags go unused. defaultFlags passes through unchanged, while changedFlags
        // gains the force bit.
        SizedSpacer(widthRes, heightRes, modifier, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
