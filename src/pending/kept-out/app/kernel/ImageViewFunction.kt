/*
 * A one-argument function whose mode decides how value is used. It rewrites a regex match through
 * the kernel's name overrides, builds or refreshes an ImageView that shows value, or tests a
 * contact's username or a string for equality with value.
 */
package app.kernel

import android.content.Context
import android.widget.ImageView
import app.data.repo.ContactRef
import app.data.repo.StyledText

internal class ImageViewFunction(
    private val value: String,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (mode) {
            0 -> {
                val name = AlitaKernel.applyNameOverrides(value, (item as MatchResult).value)
                // A blank override result falls back to the matched text itself.
                name.takeIf { !it.isBlank() } ?: (item as MatchResult).value
            }
            1 -> {
                val context = item as Context
                ImageView(context).also { iv ->
                    iv.scaleType = ImageView.ScaleType.FIT_CENTER
                    iv.tag = value
                    StyledText.loadImage(iv, value)
                }
            }
            2 -> {
                val imageView = item as ImageView
                // The tag holds the last loaded value, so an unchanged tag skips the reload.
                if (imageView.tag != value) {
                    imageView.tag = value
                    StyledText.loadImage(imageView, value)
                }
                Unit
            }
            3 -> ((item as ContactRef).username == value)
            else -> ((item as String) == value)
        }
    }
}
