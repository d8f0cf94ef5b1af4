/*
 * Decodes a sticker image file into a bitmap near a target size, trying up to four decoders in
 * turn and caching what succeeds. The cache size is an eighth of the maximum heap in kilobytes,
 * clamped to 2048–8192, so a 256 MB heap gives 32768, which becomes 8192. Each fallback runs only
 * when the earlier ones yielded null or threw. BitmapLoadTask calls loadBitmap in its run and
 * posts the result through mainHandler.
 */
package app.voice2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui.screen.BitmapSizeCache
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors

/**
 * 贴纸图片解码工具：依次尝试多种解码策略加载缩略图，成功结果放入内存缓存。
 */
object StickerBitmapLoader {
    /**
     * At most two worker threads run at once; further tasks wait in the queue.
     */
    val executor = Executors.newFixedThreadPool(2)

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 贴纸 bitmap 内存缓存
     */
    internal val cache = BitmapSizeCache(
        (
            // 取最大可用内存（KB）的八分之一，限制在 2048~8192 之间
            (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8
        ).coerceIn(2048, 8192),
        3
    )


    /**
     * 加载贴纸缩略图
     * @param targetWidth  期望缩略图宽度
     * @param targetHeight 期望缩略图高度
     * @param filePath     图片文件路径
     * @return 有效bitmap，解码失败返回null
     */
    fun loadBitmap(targetWidth: Int, targetHeight: Int, filePath: String): Bitmap? {
        val file = File(filePath)
        // A missing or empty file returns null before any cache lookup or decode.
        if (!file.exists() || file.length() == 0L) return null

        // The size is part of the key, so /a.png at 160x160 and at 80x80 are cached separately.
        val cacheKey = "${filePath}_${targetWidth}x$targetHeight"
        // A cached bitmap that has since been recycled is ignored and decoded again.
        cache[cacheKey]?.takeIf { !it.isRecycled }?.let { return it }

        var bmp: Bitmap? = null

        // ========== 策略1：先探测尺寸，再按 inSampleSize 下采样解码 ==========
        try {
            var inSampleSize = 1
            val opt = BitmapFactory.Options()
            opt.inJustDecodeBounds = true
            // The bounds-only pass fills outWidth and outHeight without allocating pixels; both
            // stay -1 when the file can't be decoded, which leaves inSampleSize at 1.
            BitmapFactory.decodeFile(filePath, opt)
            val height = opt.outHeight
            val width = opt.outWidth
            if (height > targetHeight || width > targetWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Doubles while the halved size still covers the target, e.g. 1000x800 to 160x160:
                // the halves 500x400 fit at divisors 1 and 2 but not at 4, giving 4 and a 250x200
                // bitmap.
                while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth) {
                    inSampleSize *= 2
                }
            }
            opt.inJustDecodeBounds = false
            opt.inSampleSize = inSampleSize
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888
            bmp = BitmapFactory.decodeFile(filePath, opt)
        } catch (e: Throwable) {
            Log.e("StickerLoader", "策略1 解码异常: ${e.message}")
            bmp = null
        }

        // ========== 策略2：BitmapFactory 完整尺寸直解 ==========
        try {
            if (bmp == null) {
                // Full-size decode with no sampling, so a large image yields a large bitmap.
                bmp = BitmapFactory.decodeFile(filePath)
            }
        } catch (e: Throwable) {
            Log.e("StickerLoader", "策略2 解码异常: ${e.message}")
        }

        // ========== 策略3：FileInputStream 流读取 ==========
        try {
            if (bmp == null) {
                // use closes the stream even when decoding throws.
                FileInputStream(file).use { fis ->
                    bmp = BitmapFactory.decodeStream(fis)
                }
            }
        } catch (e: Throwable) {
            Log.e("StickerLoader", "策略3 解码异常: ${e.message}")
        }

        // ========== 策略4：ImageDecoder 兜底（Android P 及以上） ==========
        if (bmp == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val imgSource = ImageDecoder.createSource(file)
                // The listener caps the longest side at the larger of the two targets.
                bmp = ImageDecoder.decodeBitmap(imgSource, ScaleToMaxSizeListener(targetWidth, targetHeight))
            } catch (e: Throwable) {
                Log.e("StickerLoader", "策略4 ImageDecoder 解码异常: ${e.message}")
            }
        }

        // Only a non-null result is cached, so a failed decode is tried again on the next call.
        bmp?.let { cache.put(cacheKey, it) }

        return bmp;
    }
}
