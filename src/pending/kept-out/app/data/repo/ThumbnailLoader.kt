/*
 * Requests a 160x160 thumbnail for filePath on whatever thread runs it, then posts the result to
 * ImageLoader's main handler, which delivers it to onLoaded.
 */
package app.data.repo

import app.functions.ClickCallback

class ThumbnailLoader(private val filePath: String, private val onLoaded: ClickCallback)
    : Runnable {

    private val thumbWidth = 160
    private val thumbHeight = 160

    override fun run() {
        // 后台解码缩略图，再切回主线程回调
        val thumb = ImageLoader.decodeThumbnail(this.thumbWidth, this.thumbHeight, this.filePath)
        ImageLoader.mainHandler.post(ValueCallbackRunnable(this.onLoaded, thumb, 3))
    }
}
