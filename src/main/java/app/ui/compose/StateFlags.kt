package app.ui.compose

import androidx.compose.runtime.MutableState

/*
 * Reads and writes of Boolean flags held in MutableState, for the action classes that share one
 * state holder with the composable that reads it (StateSetterAction, ConfirmSubmitAction,
 * chat.ui.RecordControlAction, chat.ui.NicknameLambda). A holder that does not hold a Boolean
 * fails the cast in readBooleanState.
 */

/** Clears the flag. */
@Suppress("UNCHECKED_CAST")
fun setFalse(state: MutableState<*>) {
    (state as MutableState<Any?>).value = false
}

/** Sets the flag to [value]. */
@Suppress("UNCHECKED_CAST")
fun setFlag(state: MutableState<*>, value: Boolean) {
    (state as MutableState<Any?>).value = value
}

/** Reads the flag. */
fun readBooleanState(state: MutableState<*>): Boolean = state.value as Boolean
