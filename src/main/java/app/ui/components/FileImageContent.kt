/*
 * Shows a bitmap fetched from EmojiRegistry by cache key, fitted to fill its slot, with the path
 * as its content description.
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
import app.voice2.EmojiRegistry

class FileImageContent(
    private val context: Context,
    private val cacheKey: String,
    private val path: String,
) {
    @Composable
    operator fun invoke(name: String) {
        // Loaded once per cacheKey and kept across recompositions; a different key loads again.
        val bitmap = remember(cacheKey) { EmojiRegistry.loadBitmap(context, cacheKey) }
        // A null or recycled bitmap draws nothing.
        bitmap?.let { bmp ->
            if (!bmp.isRecycled) {
                Image(
                    bitmap = bmp.asImageBitmap(),
                    contentDescription = path,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
