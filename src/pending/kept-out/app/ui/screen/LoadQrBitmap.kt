/*
 * Loads an image item's bitmap on the IO dispatcher, then caches it by source and stores it in the
 * state.
 */
package app.ui.screen

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadQrBitmap(item: ImageItem, bitmapState: MutableState<Bitmap?>, context: Context) {
        // Already loaded: skip, so repeated calls do no work.
        if (bitmapState.value != null) return
        val dispatcher = Dispatchers.IO
        val loader = ThumbnailLoader(null, item, context)
        val bitmap = withContext(dispatcher, loader)
        bitmap?.let {
            thumbCache.put(item.source.toString(), it)
            bitmapState.value = it
        }
    }
