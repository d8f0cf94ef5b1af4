package app.voice2

/** Where one emoji's image lies in the color_emoji data block, counted from its data start. */
data class EmojiRange(val offset: Int, val length: Int)

/**
 * One emoji found in a text: UTF-16 range [start, end), its code point and the second code point
 * of a pair (0 for a single code point).
 */
data class EmojiMatch(val start: Int, val end: Int, val codePoint: Int, val nextCodePoint: Int)
