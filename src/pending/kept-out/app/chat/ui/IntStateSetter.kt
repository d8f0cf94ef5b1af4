/*
 * Writes an Int into a Compose integer state from a value whose type depends on kind.
 */
package app.chat.ui

import app.voice.ResultCallback

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/** 把收到的值写入 MutableIntState: kind=1/2 取 IntSize.height; kind=4 在 code == -1 时 +1; 其余按数字写入. */
class IntStateSetter(val state: MutableIntState, val kind: Int) : Function1<Any, Unit> {
    override fun invoke(v: Any) {
        when (kind) {
            1, 2 -> { state.intValue = (v as IntSize).height }
            // Only a code of -1 counts; any other code leaves the state unchanged.
            4 -> { if ((v as ResultCallback).code == -1) { state.intValue = state.intValue + 1 } }
            else -> { state.intValue = (v as Number).toInt() }
        }
    }
}
