package app.voice2

import android.content.Context
import android.graphics.Bitmap

/**
 * The emoji that chat text names in brackets ("[name]") and that the input pad offers. The set is
 * the one the "color_emoji" asset holds (read through IosEmoji); a name is the lower-case Unicode
 * name of its emoji, and its hexcode the code points in hex joined by "-".
 */
object EmojiRegistry {

    data class Shortcode(val name: String, val start: Int, val end: Int)

    private val bracketed = Regex("\\[([^\\[\\]]{1,40})\\]")

    @Volatile
    var emojis: List<String> = emptyList()
        private set

    /** Name to emoji text. */
    @Volatile
    var names: Map<String, String> = emptyMap()
        private set

    /** "[name]" to hexcode. */
    @Volatile
    var shortcodes: Map<String, String> = emptyMap()
        private set

    @Volatile
    private var loaded = false

    fun ensureLoaded(context: Context) {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            // Asks IosEmoji to read its index once.
            IosEmoji.getEmojiBitmap(context, 0, 0)
            val list = ArrayList<String>()
            val byName = LinkedHashMap<String, String>()
            val byShortcode = LinkedHashMap<String, String>()
            val keys = IosEmoji.index.keys.sorted()
            for (key in keys) {
                val code1 = (key ushr 32).toInt()
                val code2 = key.toInt()
                val text = if (code2 == 0) String(Character.toChars(code1))
                else String(Character.toChars(code1)) + String(Character.toChars(code2))
                list.add(text)
                val name = Character.getName(code1)?.lowercase() ?: continue
                if (byName.containsKey(name)) continue
                byName[name] = text
                byShortcode["[$name]"] = if (code2 == 0) Integer.toHexString(code1)
                else Integer.toHexString(code1) + "-" + Integer.toHexString(code2)
            }
            emojis = list
            names = byName
            shortcodes = byShortcode
            loaded = true
        }
    }

    /** Every "[name]" token of the text, known or not. */
    fun tokenize(context: Context, text: String): List<Shortcode> =
        bracketed.findAll(text).map { Shortcode(it.groupValues[1], it.range.first, it.range.last + 1) }.toList()

    /** The "[name]" tokens of the text that name a known emoji. */
    fun splitEmoji(context: Context, text: String): List<Shortcode> {
        ensureLoaded(context)
        return tokenize(context, text).filter { names.containsKey(it.name) }
    }

    /**
     * The image of an emoji given as "[name]", as a hexcode, or as its text: the asset's, or null
     * when the asset has none.
     */
    fun loadBitmap(context: Context, key: String): Bitmap? {
        ensureLoaded(context)
        val hexcode = shortcodes[key] ?: key
        val codes = if (hexcode.matches(Regex("[0-9a-fA-F]+(-[0-9a-fA-F]+)*"))) {
            hexcode.split('-').map { it.toInt(16) }
        } else {
            key.codePoints().toArray().toList()
        }
        if (codes.isEmpty()) return null
        return IosEmoji.getEmojiBitmap(context, codes[0], codes.getOrElse(1) { 0 })
    }
}
