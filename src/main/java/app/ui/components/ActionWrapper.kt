package app.ui.components

import app.kernel.AlitaKernel

/**
 * Wraps an action; kinds 17 and above 19 call into the kernel before running it.
 */
class ActionWrapper(
    private val kind: Int,
    private val action: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // These kinds require a non-null action; a null one throws NullPointerException.
            0, in 3..16, 18, 19 -> action!!.invoke()
            // The call is rejected before the action runs.
            17 -> {
                AlitaKernel.rejectVoipCall()
                action!!.invoke()
            }
            // Only kinds 1 and 2 tolerate a null action.
            1, 2 -> action?.invoke()
            else -> {
                AlitaKernel.beforeAction()
                action!!.invoke()
            }
        }
    }
}
