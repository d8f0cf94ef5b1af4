/*
 * Wraps six state holders and a kind flag as a no-argument callback that forwards those holders to
 * transcribeRecording when invoked.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * 无参回调：两个分支都以同一组状态调用 transcribeRecording。
 */
class StorageActionLambda(
    val selected: MutableState<StorageCategory?>,
    val query: MutableState<String>,
    val pending: MutableState<Boolean>,
    val result: MutableState<String>,
    val counter: MutableIntState,
    val dialogOpen: MutableState<String?>,
    val kind: Int
) : () -> Unit {
    /**
     * The holders themselves are passed rather than their values, so each call sees whatever they
     * contain at that moment.
     */
    override fun invoke() {
        when (kind) {
            0 -> transcribeRecording(selected, query, pending, result, counter, dialogOpen)
            else -> transcribeRecording(selected, query, pending, result, counter, dialogOpen)
        }
    }
}
