/*
 * Acts as the content lambda for an animated-visibility block and renders PullRefreshPill. The
 * pill is shown when the captured flag is set or the refresh state is Refreshing. It gets a ratio
 * lambda that is remembered in the composer and rebuilt only when the captured offset changes.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class AnimatedRefreshContent(
    private val state: MutableState<RefreshState>,
    private val visible: Boolean,
    private val offset: Float,
    private val offsetState: MutableFloatState
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val currentState = state.value
        // This reads state.value again rather than reusing currentState, so both reads happen in
        // the same invocation.
        val visible0 = this.visible || state.value == RefreshState.Refreshing
        // Remembered ratio lambda, created again whenever the offset changes
        composer.startReplaceableGroup(-347229812)
        // The change check and the remembered-value read both use slots inside the replaceable
        // group, so the start and end calls must stay paired around them.
        val offsetChanged = composer.changed(offset)
        var remembered = composer.rememberedValue()
        if (offsetChanged || remembered === Composer.Empty) {
            remembered = ProgressRatioLambda(offsetState, offset)
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val ratio = remembered as () -> Float
        composer.endReplaceableGroup()
        PullRefreshPill(currentState, visible0, ratio, composer, 0)
    }
}
