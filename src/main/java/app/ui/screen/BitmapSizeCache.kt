/*
 * A string-keyed LruCache of bitmaps whose entry weight depends on sizeMode.
 */
package app.ui.screen

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapSizeCache(maxSize: Int, private val sizeMode: Int) :
    LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        // Modes 1 and 3 count whole kilobytes (5000 bytes weighs 4), and all other modes count
        // bytes.
        return when (sizeMode) {
            0 -> value.byteCount
            1 -> value.byteCount / 1024
            2 -> value.byteCount
            3 -> value.byteCount / 1024
            else -> value.byteCount
        }
    }
}
