/*
 * Wraps a VoidAction as a Runnable; every kind value, including unlisted ones, invokes the action
 * exactly once.
 */
package app.data.repo

import app.functions.VoidAction

class CallbackRunnable(private val kind: Int, private val action: VoidAction) : Runnable {
    override fun run() {
        when (kind) {
            0 -> action.invoke()
            1 -> action.invoke()
            2 -> action.invoke()
            3 -> action.invoke()
            else -> action.invoke()
        }
    }
}
