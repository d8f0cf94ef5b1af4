/*
 * Runs the wrapped action; kind 16 first rejects a VoIP call through the kernel and any unlisted
 * kind first cancels one.
 */
package app.ui.components

import app.kernel.AlitaKernel

internal class ActionRunner(
    private val kind: Int,
    private val action: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> { AlitaKernel.rejectVoipCall(); action!!.invoke() }
            0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18 -> action!!.invoke()
            // Only kinds 1 and 2 accept a null action.
            1, 2 -> action?.invoke()
            else -> { AlitaKernel.cancelVoipCall(); action!!.invoke() }
        }
    }
}
