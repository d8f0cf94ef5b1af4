package app.ui.compose

import androidx.compose.runtime.MutableState

class ClearAndNotifyAction(
    private val callback: ((Boolean) -> Unit)?,
    private val flag: Boolean,
    private val pendingState: MutableState<Any?>,
    /** Selects which of the two merged lambdas runs; only kind 0 requires a callback. */
    private val kind: Int,
) : () -> Unit {
    /**
     * Both kinds clear pendingState first. For kind 0 a null callback then throws
     * NullPointerException after the state is already cleared.
     */
    override fun invoke() {
        // Clears pendingState, then passes flag to the callback
        when (kind) {
            0 -> {
                pendingState.value = null
                callback!!.invoke(flag)
            }
            else -> {
                pendingState.value = null
                callback?.invoke(flag)
            }
        }
    }
}
