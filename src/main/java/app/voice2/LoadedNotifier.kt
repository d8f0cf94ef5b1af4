/*
 * Runnable that delivers a bitmap to its callback on the handler's thread; every mode, whether 0,
 * 1, 2 or any other value, makes the same onLoaded call.
 */
package app.voice2

import android.graphics.Bitmap

class LoadedNotifier(
    val onLoaded: (Bitmap) -> Unit,
    val bitmap: Bitmap,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                this.onLoaded.invoke(this.bitmap)
            }
            1 -> {
                this.onLoaded.invoke(this.bitmap)
            }
            2 -> {
                this.onLoaded.invoke(this.bitmap)
            }
            else -> {
                this.onLoaded.invoke(this.bitmap)
            }
        }
    }
}
