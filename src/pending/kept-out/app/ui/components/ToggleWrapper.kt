/*
 * Captures the arguments of one PullToRefreshBox call, so the composition runtime can rerun it.
 * The incoming flags are ignored in favor of the captured ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ToggleWrapper(
    private val enabled: Boolean,
    private val onCheckedChange: () -> Unit,
    private val modifier: Modifier,
    private val checked: Boolean,
    private val thumbContent: ComposableLambda,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    // Restarts the refresh box with the captured arguments
    override fun invoke(composer: Composer, flags: Int) {
        // As in the other wrappers, OR-ing 1 sets bit 0 of the captured flags before
        // updateChangedFlags processes them.
        PullToRefreshBox(
            enabled, onCheckedChange, modifier, checked, thumbContent, composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
