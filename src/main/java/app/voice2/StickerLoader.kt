/*
 * Shows sticker files in Compose and in plain ImageViews. From API 28 (P) on, the animated view is
 * an AndroidView whose factory and update come from MentionReplacer; older versions fall back to a
 * static image. Static loading first looks in StickerBitmapLoader.cache under a key built from the
 * path and size. On a miss it decodes either on Dispatchers.IO into Compose state or on
 * StickerBitmapLoader.executor into a ChatActionLambda callback.
 */
package app.voice2

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import androidx.wear.compose.material.Text
import app.kernel.MentionReplacer
import app.theme.ColorPalette
import app.ui.ChatActionLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载并显示动态贴纸
 * @param filePath 贴纸文件本地路径
 * @param modifier Compose 修饰符
 */
@Composable
fun AsyncAnimatedStickerView(filePath: String, modifier: Modifier = Modifier) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Remembered per filePath, so both lambdas are rebuilt only when the path changes. The two
        // MentionReplacer instances differ only in their last argument and are cast to the
        // function types AndroidView expects.
        val factory = remember(filePath) { MentionReplacer(filePath, 1) as (Context) -> ImageView }
        val update = remember(filePath) { MentionReplacer(filePath, 2) as (ImageView) -> Unit }
        AndroidView(
            factory = factory,
            modifier = modifier,
            update = update
        )
    } else {
        // API 28 以下回退为静态图片（不支持动画）
        AsyncStickerImage(filePath, modifier, null, 180)
    }
}

/**
 * 加载静态贴纸
 * 支持内存缓存
 * @param filePath 贴纸文件本地路径
 * @param modifier Compose 修饰符
 * @param tag 未使用
 * @param targetSize 解码目标边长
 */
@Composable
fun AsyncStickerImage(
    filePath: String,
    modifier: Modifier = Modifier,
    tag: String? = null,
    targetSize: Int = 180
) {
    // 尝试从内存缓存获取
    val cachedBitmap = remember(filePath) {
        // With the default size of 180 the key is like "a.webp_180x180". It matches the fixed key
        // in loadStickerInto only when targetSize is 160.
        val key = filePath + "_" + targetSize + "x" + targetSize
        if (key.isBlank()) null else StickerBitmapLoader.cache.get(key) as Bitmap?
    }
    // Both states reset when filePath changes; isLoading starts true only on a cache miss.
    val bitmapState = remember(filePath) { mutableStateOf(cachedBitmap) }
    val isLoading = remember(filePath) { mutableStateOf(cachedBitmap == null) }

    // On a cache hit the bitmap is already set, so no decode runs.
    LaunchedEffect(filePath) {
        if (bitmapState.value == null) {
            val result = withContext(Dispatchers.IO) {
                StickerBitmapLoader.loadBitmap(targetSize, targetSize, filePath)
            }
            // If loadBitmap returns null, nothing is drawn once isLoading becomes false, since
            // neither branch below matches.
            bitmapState.value = result
            isLoading.value = false
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val imageBitmap = bitmapState.value
        // A cached bitmap that was recycled elsewhere is skipped, because Android throws when
        // drawing a recycled Bitmap.
        if (imageBitmap != null && !imageBitmap.isRecycled) {
            Image(
                bitmap = imageBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else if (isLoading.value) {
            Text(text = "...", color = ColorPalette.secondary)
        }
    }
}

/**
 * 加载文件到 ImageView（缓存命中时直接回调，否则交给后台线程池解码）
 * @param imageView 目标 ImageView
 * @param filePath 文件路径
 */
fun loadStickerInto(imageView: ImageView, filePath: String) {
    val file = File(filePath)
    // Missing or empty files return without calling the callback, so the ImageView keeps its
    // current content.
    if (!file.exists() || file.length() == 0L) return

    val onLoaded = ChatActionLambda(imageView, filePath, file, 10)
    // Fixed 160x160 key, so only bitmaps cached at exactly that size are reused here.
    val key = filePath + "_160x160"
    val bitmap = StickerBitmapLoader.cache.get(key) as Bitmap?
    if (bitmap != null && !bitmap.isRecycled) {
        onLoaded.invoke(bitmap)
    } else {
        // Both misses and recycled hits decode on the shared executor, with the path and callback
        // passed to BitmapLoadTask.
        StickerBitmapLoader.executor.execute(BitmapLoadTask(filePath, onLoaded))
    }
}
