package app.kernel

/**
 * Every kind calls onStateChanged with the same flag.
 */
private class FlagNotifier(val kind: Int, val flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in listeners) l.onStateChanged(flag)
            1 -> for (l in listeners) l.onStateChanged(flag)
            else -> for (l in listeners) l.onStateChanged(flag)
        }
    }
}
