/*
 * A callable that first clears a nullable result state, then passes a fixed Boolean to a callback.
 * With mode 0 a null callback throws after the reset has already happened; with any other mode a
 * null callback is skipped.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

internal class StateResetCallbackAction(
    private val callback: ((Boolean) -> Unit)?,
    private val value: Boolean,
    private val resultState: MutableState<Boolean?>,
    private val switchId: Int
) : () -> Unit {
    override fun invoke() {
        when (switchId) {
            0 -> {
                resultState.value = null
                callback!!.invoke(value)
            }

            else -> {
                resultState.value = null
                callback?.invoke(value)
            }
        }
    }
}
