/*
 * Passes one boolean to each kernel listener when run: kinds 0 and 1 call onEnabledChanged, and
 * any other kind calls onStateChanged.
 */
package app.kernel

class FlagNotifier(val flag: Boolean, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) l.onEnabledChanged(flag)
            1 -> for (l in AlitaKernel.listeners) l.onEnabledChanged(flag)
            else -> for (l in AlitaKernel.listeners) l.onStateChanged(flag)
        }
    }
}
