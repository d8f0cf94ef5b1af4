/*
 * Limits decoded images to 200 pixels on the longer side while keeping the aspect ratio. Images
 * within 200x200 decode at their original size.
 */
package app.voice2

import android.graphics.ImageDecoder
import android.util.Size

class SizeLimitingDecoderListener : ImageDecoder.OnHeaderDecodedListener {

    // 解码头部回调
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        // 获取原始图片尺寸
        val originalSize: Size = info.size
        // 如果原始尺寸超过目标尺寸，则设置目标尺寸
        if (originalSize.width > 200 || originalSize.height > 200) {
            val scaleX = originalSize.width / 200f
            val scaleY = originalSize.height / 200f
            // The larger ratio wins so both sides fit: 800x400 gives scaleX 4 and scaleY 2, so
            // scale is 4 and the target is 200x100.
            val scale = maxOf(scaleX, scaleY)
            // toInt truncates, so 300x250 gives scale 1.5 and a target of 200x166.
            decoder.setTargetSize((originalSize.width / scale).toInt(), (originalSize.height / scale).toInt())
        }
    }
}
