/*
 * Turns a MutableIntState into a one-argument callback whose behavior depends on kind: kinds 1 and
 * 2 store an IntSize height, and other kinds store a Number as Int.
 */
package app.ui

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class IntStateSetter(private val intState: MutableIntState, private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            1, 2 -> { intState.intValue = (value as IntSize).height }
            // A resultCode of -1 is Activity.RESULT_OK, so only successful results add one to the
            // counter.
            4 -> { if ((value as ActivityResult).resultCode == -1) intState.intValue = intState.intValue + 1 }
            else -> { intState.intValue = (value as Number).toInt() }
        }
        return Unit
    }
}
