/*
 * Passes a flag to every kernel listener. Kinds 0, 1 and 2 call onEnabledChanged, and any other
 * kind calls onStateChanged.
 */
package app.kernel

internal class BooleanNotifier(
    private val flag: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) l.onEnabledChanged(flag)
            1 -> for (l in AlitaKernel.listeners) l.onEnabledChanged(flag)
            2 -> for (l in AlitaKernel.listeners) l.onEnabledChanged(flag)
            else -> for (l in AlitaKernel.listeners) l.onStateChanged(flag)
        }
    }
}
