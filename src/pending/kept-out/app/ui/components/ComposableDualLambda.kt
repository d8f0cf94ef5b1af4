/*
 * Stores arguments for one of two composables in two untyped slots and two Booleans, and
 * re-invokes the selected composable when called with a Composer. The primary constructor is
 * private, so kind can only be 0 or 1. Each secondary constructor sets the kind that matches its
 * slot layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.ui.screen.QrCenterAction

/** Recomposition callback for [WatchScrollIndicator] (kind 0) or [QrCenterAction] (kind 1). */
class ComposableDualLambda private constructor(
    val kind: Int,
    val first: Any?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val second: Any?,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Kind 0 puts the list state in first and the modifier in second. terminalExpanded and
     * alwaysVisible become the two flags, in that order.
     */
    constructor(
        state: ScalingLazyListState,
        terminalExpanded: Boolean,
        alwaysVisible: Boolean,
        modifier: Modifier,
        changed: Int,
    ) : this(0, state, terminalExpanded, alwaysVisible, modifier, changed)

    /**
     * Kind 1 puts label in first and active in second, with isRunning and usable as the flags.
     * This matches the order the else branch passes them.
     */
    constructor(
        label: String,
        active: String,
        isRunning: Boolean,
        usable: Boolean,
        changed: Int,
    ) : this(1, label, isRunning, usable, active, changed)

    override fun invoke(concessions: Composer, p2: Int) {
        // As in the other callbacks, bit 0 of the stored mask is set and p2 is ignored.
        val updatedFlags = updateChangedFlags(changed or 1)
        when (kind) {
            0 -> WatchScrollIndicator(
                first as ScalingLazyListState,
                firstFlag,
                secondFlag,
                second as Modifier,
                concessions,
                updatedFlags,
            )
            else -> QrCenterAction(
                first as String,
                second as String,
                firstFlag,
                secondFlag,
                concessions,
                updatedFlags,
            )
        }
    }
}
