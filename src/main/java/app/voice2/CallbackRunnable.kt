/*
 * Adapts a no-argument callback to Runnable, calling it on each run.
 */
package app.voice2

class CallbackRunnable(val tag: Int, val onClickCallback: () -> Unit) : Runnable {

    override fun run() {
        onClickCallback()
    }
}
