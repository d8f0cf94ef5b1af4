/*
 * Starts a background coroutine from a click, and the order of the constructor's arguments chooses
 * the mode. Mode 0 launches the loading task only when unboxFlag(loadingState) is false. Mode 1
 * first sets the loading flag to true, then launches the cache-clearing task.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 后台任务操作 — 仅在状态允许时启动协程任务
 */
class AutoSyncAction private constructor(private val mode: Int, private val loadingState: MutableState<Boolean>, private val scope: CoroutineScope, private val context: Context, private val flagState: MutableState<Boolean>) : Function0<Unit> {
    constructor(loadingState: MutableState<Boolean>, scope: CoroutineScope, context: Context, flagState: MutableState<Boolean>) : this(0, loadingState, scope, context, flagState)
    /**
     * Takes the same parameters with the scope first, and this order selects mode 1.
     */
    constructor(scope: CoroutineScope, loadingState: MutableState<Boolean>, context: Context, flagState: MutableState<Boolean>) : this(1, loadingState, scope, context, flagState)
    override fun invoke() { when (mode) {
        0 -> { if (!unboxFlag(loadingState)) { scope.launch(block = LoadingStateCoroutine(context, loadingState, flagState)) } }
        else -> { if (!loadingState.value) { loadingState.value = true; scope.launch(block = ClearTempCacheAction(context, flagState, loadingState)) } }
    } }
}
