package app.ui.compose

import androidx.compose.runtime.MutableState
import app.functions.ClickCallback
import app.functions.VoidAction
import kotlin.jvm.internal.Lambda

class ResultCallbackLambda(
    val onResult: ClickCallback,
    val visibleState: MutableState<Boolean>,
    val kind: Int
) : Lambda(0), VoidAction {
    /**
     * Kind 0 reports RECEIVE, any other kind PAY; visibility is cleared before onResult runs.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> { visibleState.value = false; onResult(TransferDirection.RECEIVE) }
            else -> { visibleState.value = false; onResult(TransferDirection.PAY) }
        }
    }
}
