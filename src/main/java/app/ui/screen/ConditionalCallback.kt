/*
 * Runs the given callback after first rejecting the VoIP call when first is set, or cancelling it
 * when neither flag is set.
 */
package app.ui.screen

import app.kernel.AlitaKernel

internal class ConditionalCallback(
    val callback: () -> Unit,
    val first: Boolean,
    val second: Boolean
) : () -> Unit {
    override fun invoke() {
        if (first) {
            AlitaKernel.rejectVoipCall()
        } else if (!second) {
            AlitaKernel.cancelVoipCall()
        }
        callback()
    }
}
