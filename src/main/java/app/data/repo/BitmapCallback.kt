/*
 * Runnable that passes its bitmap to onLoaded when run; every type value, whether 0 to 2 or any
 * other, makes the same call.
 */
package app.data.repo

import android.graphics.Bitmap

class BitmapCallback(private val onLoaded: (Bitmap) -> Unit, private val bitmap: Bitmap, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> onLoaded.invoke(bitmap)
            1 -> onLoaded.invoke(bitmap)
            2 -> onLoaded.invoke(bitmap)
            else -> onLoaded.invoke(bitmap)
        }
    }
}
