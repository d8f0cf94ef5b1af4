/*
 * Downscales an ImageDecoder decode so the longer side fits within the larger of maxWidth and
 * maxHeight, keeping the aspect ratio.
 */
package app.voice2

import android.graphics.ImageDecoder

/**
 * 解码监听器：限制解码后的bitmap最大尺寸（触发下采样）
 */
class ScaleToMaxSizeListener(val maxWidth: Int, val maxHeight: Int) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val maxSize = maxOf(maxWidth, maxHeight)
        val width = info.size.width
        val height = info.size.height

        if (width > maxSize || height > maxSize) {
            // E.g. 400x200 with max 160 gives ratios 2.5 and 1.25, scale 2.5, target 160x80.
            val widthRatio = width.toFloat() / maxSize
            val heightRatio = height.toFloat() / maxSize
            val scale = maxOf(widthRatio, heightRatio)
            
            decoder.setTargetSize((width / scale).toInt(), (height / scale).toInt())
        }
    }
}
