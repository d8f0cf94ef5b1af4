/*
 * Runnable posted by AvatarLoadTask after a failed load; running it calls AvatarCache.load again
 * with the same arguments and retryCount raised by one.
 */
package app.voice2

import android.content.Context
import android.graphics.Bitmap

class AvatarRetryTask(
    val context: Context,
    val username: String,
    val httpUrl: String,
    val onLoaded: (Bitmap) -> Unit,
    val retryCount: Int,
) : Runnable {
    override fun run() {
        AvatarCache.load(this.context, this.username, this.httpUrl, this.onLoaded, this.retryCount + 1)
    }
}
