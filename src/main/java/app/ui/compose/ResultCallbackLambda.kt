/*
 * A no-argument callback that hides the shared visibility state and then reports a payment mode:
 * kind 0 gives RECEIVE, and any other kind gives PAY.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.functions.ClickCallback
import app.functions.VoidAction
import app.ui.screen.PaymentMode
import kotlin.jvm.internal.Lambda

class ResultCallbackLambda(
    val onResult: ClickCallback,
    val visibleState: MutableState<Boolean>,
    val kind: Int
) : Lambda<Any>(0), VoidAction {
    override operator fun invoke() {
        when (kind) {
            0 -> { visibleState.value = false; onResult(PaymentMode.RECEIVE) }
            else -> { visibleState.value = false; onResult(PaymentMode.PAY) }
        }
    }
}
