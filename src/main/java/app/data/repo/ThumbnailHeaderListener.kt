/*
 * Limits an ImageDecoder's output so that neither side exceeds the larger of maxWidth and
 * maxHeight while keeping the aspect ratio; images already within that bound decode at full size.
 */
package app.data.repo

import android.graphics.ImageDecoder
import android.util.Size

class ThumbnailHeaderListener(private val maxWidth: Int, private val maxHeight: Int)
    : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // 按较大维度反算缩放因子
        val target = Math.max(maxWidth, maxHeight)
        val size: Size = info.getSize()
        val srcW = size.width
        val srcH = size.height
        // For example, with maxWidth 160 and maxHeight 120 the target is 160, and a 640x480 source
        // gives scale max(4, 3) = 4, so it decodes at 160x120.
        if (srcW > target || srcH > target) {
            val scale = Math.max(
                srcW.toFloat() / target,
                srcH.toFloat() / target
            )
            decoder.setTargetSize(
                (srcW / scale).toInt(),
                (srcH / scale).toInt()
            )
        }
    }
}
