/*
 * Shows an emoji image loaded through EmojiRegistry, filling the available space and scaled to
 * fit. Invoking the instance as a composable loads the bitmap once per emoji. It draws nothing if
 * loading returns null or the bitmap has been recycled.
 */
package app.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.voice2.EmojiRegistry

internal class EmojiBitmapContent(private val emoji: String, private val context: Context, private val width: Int, private val height: Int) {
    @Composable
    operator fun invoke(alternateText: String) {
        // The bitmap is reloaded only when the emoji changes.
        val bitmap: Bitmap? = remember(emoji) {
            EmojiRegistry.loadBitmap(context, emoji)
        }
        // A recycled bitmap can no longer be drawn, so it is skipped like a failed load.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
            )
        }
    }
}
