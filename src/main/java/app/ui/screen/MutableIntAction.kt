/*
 * Callable over an int state: mode 0 or 1 stores that number and returns Unit, and every other
 * mode returns the current value.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState

/** 按模式把状态设为 0 或 1，或读取当前值。 */
class MutableIntAction(
    private val state: MutableIntState,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> { state.intValue = 0; Unit }
            1 -> { state.intValue = 1; Unit }
            2 -> state.intValue
            else -> state.intValue
        }
    }
}
