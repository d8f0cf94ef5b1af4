/*
 * One function object whose behaviour depends on mode, with every branch keyed on the same tag
 * string. Mode 0 maps a regex match to AlitaKernel's group nickname, falling back to the raw
 * match. Mode 1 builds a sticker ImageView, mode 2 rebinds an existing one, and mode 3 and other
 * modes test equality against tag.
 */
package app.kernel

import android.content.Context
import android.widget.ImageView
import app.voice2.AssetItem
import app.voice2.loadStickerInto

internal class MentionReplacer(private val tag: String, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val m = p1 as MatchResult
            val raw = m.value
            val displayName = AlitaKernel.getGroupNickname(tag, raw)
            if (displayName.isBlank()) raw else displayName
        }
        1 -> {
            val ctx = p1 as Context
            ImageView(ctx).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                this.tag = this@MentionReplacer.tag
                loadStickerInto(this, this@MentionReplacer.tag)
            }
        }
        2 -> {
            val iv = p1 as ImageView
            // Comparing the view's tag first skips reloading when the view already shows this
            // sticker.
            if (iv.tag != tag) {
                iv.tag = tag
                loadStickerInto(iv, tag)
            }
            Unit
        }
        3 -> {
            val item = p1 as AssetItem
            item.token == tag
        }
        else -> {
            val text = p1 as String
            text == tag
        }
    }
}
