package app.chat.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

/**
 * Avatar load result of the incoming-call overlay (AvatarCache.load calls it on the main thread):
 * shows the loaded bitmap in [imageView] over the initial letter.
 */
class AvatarViewCallback(private val imageView: ImageView) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        // No bitmap keeps the initial letter visible.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        }
    }
}
