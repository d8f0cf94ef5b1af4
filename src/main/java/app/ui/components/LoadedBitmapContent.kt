/*
 * Shows a bitmap from IosEmoji.getEmojiBitmap at the given width and height, fitted to fill its
 * slot with no content description.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.voice2.IosEmoji

class LoadedBitmapContent(
    private val cacheKey: String,
    private val context: Context,
    private val width: Int,
    private val height: Int,
) {
    @Composable
    operator fun invoke(name: String) {
        // Keyed only on cacheKey, so new width or height values reuse the remembered bitmap until
        // the key changes.
        val bitmap = remember(cacheKey) {
            IosEmoji.getEmojiBitmap(context, width, height)
        }
        // Nothing is drawn if the bitmap is null or recycled.
        bitmap?.let { bmp ->
            if (!bmp.isRecycled) {
                Image(
                    bitmap = bmp.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
