/*
 * Loads an emoji image atlas from the color_emoji asset on first use and indexes it by one or two
 * code points. splitEmoji finds emoji in text using that index, and getEmojiBitmap decodes the
 * matched images into cached bitmaps. Both go through ensureLoaded and findEntry, and findEntry
 * treats a missing or trailing U+FE0F as interchangeable.
 */
package app.voice2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.ui.screen.BitmapSizeCache

object IosEmoji {

    /**
     * Holds the whole asset; an entry's image bytes start at dataEnd plus its offset.
     */
    var data: ByteArray? = null
    var dataEnd: Int = 0
    var index: Map<Long, EmojiRange> = emptyMap()

    // 简单的内存缓存，避免重复解码
    private val emojiCache = BitmapSizeCache(2 * 1024 * 1024, 2)

    /**
     * Set once loading has been attempted, even if it failed, so later calls return at once; the
     * volatile write after the fields are assigned lets threads on the fast path see them.
     */
    @Volatile
    var ready = false
        private set

    fun hasEmoji(context: Context, content: String): Boolean {
        if (content.isEmpty()) return false
        if (!hasEmojiCharacters(content)) return false
        val matches = splitEmoji(context, content)
        return matches.isNotEmpty()
    }

    fun splitEmoji(context: Context, text: String): List<EmojiMatch> {
        if (text.isEmpty()) return emptyList()
        ensureLoaded(context)
        val idx = index
        val d = data
        if (idx.isEmpty() || d == null) return emptyList()

        // 快速检查：内容中是否包含表情字符（避免不必要的循环分析）
        if (!hasEmojiCharacters(text)) return emptyList()

        val result = mutableListOf<EmojiMatch>()
        var i = 0
        while (i < text.length) {
            val cp = codePointAt(i, text)
            val cpSize = if (cp >= 0x10000) 2 else 1

            // A joiner, skin tone or variation selector on its own never starts a match and is
            // stepped over.
            if (isEmojiModifier(cp)) {
                i += cpSize
                continue
            }

            if (i + cpSize < text.length) {
                val cp2 = codePointAt(i + cpSize, text)
                val cp2Size = if (cp2 >= 0x10000) 2 else 1

                // Pairs are tried first; for example U+2764 then U+FE0F matches under key (0x2764,
                // 0xFE0F) or, through findEntry, (0x2764, 0), and consumes both chars.
                if (findEntry(idx, cp, cp2) != null) {
                    result.add(EmojiMatch(i, i + cpSize + cp2Size, cp, cp2))
                    i += cpSize + cp2Size
                    continue
                }

                // 65039 is U+FE0F; when the pair with it fails, the selector is skipped and the
                // first code point is paired with the one after it, consuming all three.
                if (cp2 == 65039 && i + cpSize + cp2Size < text.length) {
                    val cp3 = codePointAt(i + cpSize + cp2Size, text)
                    val cp3Size = if (cp3 >= 0x10000) 2 else 1
                    if (findEntry(idx, cp, cp3) != null) {
                        result.add(EmojiMatch(i, i + cpSize + cp2Size + cp3Size, cp, cp3))
                        i += cpSize + cp2Size + cp3Size
                        continue
                    }
                }
            }

            // A single code point is added only when the next code point is not a modifier, with 0
            // standing in at the end of the text.
            if (findEntry(idx, cp, 0) != null) {
                val nextCp = if (i + cpSize < text.length) codePointAt(i + cpSize, text) else 0
                if (!isEmojiModifier(nextCp)) {
                    result.add(EmojiMatch(i, i + cpSize, cp, 0))
                }
            }
            // 无论是否为修饰符，都要前进 i
            i += cpSize
        }
        return result
    }

    fun getEmojiBitmap(context: Context, code1: Int, code2: Int): Bitmap? {
        ensureLoaded(context)
        // The key holds both codes, so pairs and singles are cached apart; a recycled cached
        // bitmap is decoded again.
        val key = "ios:$code1:$code2"
        emojiCache.get(key)?.let { cached ->
            if (!cached.isRecycled) return cached
        }

        val d = data ?: return null
        val entry = findEntry(index, code1, code2) ?: return null
        // Offsets are relative to the end of the index; a range that is empty or runs outside the
        // buffer yields null.
        val start = dataEnd + entry.offset
        val end = start + entry.length
        if (start < 0 || end > d.size || start >= end) return null

        val bmp = try {
            BitmapFactory.decodeByteArray(d, start, entry.length)
        } catch (_: Throwable) { null }

        // Only successful decodes are cached, so a failed one is retried on the next call.
        if (bmp != null) {
            emojiCache.put(key, bmp)
        }
        return bmp
    }

    private fun ensureLoaded(context: Context) {
        if (ready) return
        synchronized(this) {
            if (ready) return
            try {
                val ctx = context.applicationContext
                loadEmojiIndex(ctx)
            } catch (t: Throwable) {
                Log.w("IosEmoji", "加载 iOS 表情资源失败：${t.message}")
            }
            ready = true
        }
    }

    private fun loadEmojiIndex(context: Context) {
        val buf = context.assets.open("color_emoji").use { it.readBytes() }
        if (buf.size < 32) return

        // A big-endian int at byte 12 gives the index length, and the index runs from byte 16 up
        // to end; for example, a value of 1000 gives an index over bytes 16 to 1015.
        val sizeMarker = buf.readIntBE(12)
        val end = 16 + sizeMarker
        if (sizeMarker <= 16 || end >= buf.size) return

        val map = HashMap<Long, EmojiRange>(2048)
        var pos = 16
        // Records use protobuf-style tags, with the field number shifted left three above a wire
        // type. A top-level record that is not length-delimited (wire type 2) stops parsing, and
        // records of fields other than 4 are skipped whole.
        while (pos < end) {
            val tagResult = buf.readVarint(pos)
            pos = tagResult.second
            val tag = tagResult.first
            if ((tag and 0x07L).toInt() != 2) break

            val lengthResult = buf.readVarint(pos)
            pos = lengthResult.second
            val entryLength = lengthResult.first.toInt()
            val entryField = (tag ushr 3).toInt()

            pos += entryLength
            if (pos > end || entryLength <= 0) break
            if (entryField != 4) continue

            // entryField=4: 有效表情条目，解析内部字段
            var entryPos = pos - entryLength
            var fileOffset = -1
            var dataLength = 0
            var code1 = 0
            var code2 = 0
            // Inside a field-4 record, varint fields 1, 2, 6 and 7 give code1, code2, offset and
            // length. Other wire types are skipped by their fixed or prefixed size, and an unknown
            // type ends the record.
            while (entryPos < pos) {
                val fieldStart = entryPos
                val innerTagResult = buf.readVarint(entryPos)
                entryPos = innerTagResult.second
                val innerTag = innerTagResult.first
                val wireType = (innerTag and 0x07L).toInt()
                val fieldNumber = (innerTag ushr 3).toInt()

                var breakOuter = false
                when (wireType) {
                    0 -> {
                        val valueResult = buf.readVarint(entryPos)
                        entryPos = valueResult.second
                        val value = valueResult.first.toInt()
                        when (fieldNumber) {
                            6 -> fileOffset = value
                            7 -> dataLength = value
                            1 -> code1 = value
                            2 -> code2 = value
                        }
                    }
                    1 -> entryPos += 8
                    2 -> {
                        val skipResult = buf.readVarint(entryPos)
                        entryPos = skipResult.second
                        val skipLen = skipResult.first.toInt()
                        entryPos += skipLen
                    }
                    5 -> entryPos += 4
                    else -> breakOuter = true
                }
                if (breakOuter) break
                // Stops if a field did not move the position forward, which would otherwise loop
                // forever.
                if (entryPos <= fieldStart) break
            }

            if (code1 > 0 && fileOffset >= 0 && dataLength > 0) {
                map[packKey(code1, code2)] = EmojiRange(fileOffset, dataLength)
            }
        }

        // The fields are set only for a non-empty index, so an unusable asset leaves data null and
        // every lookup empty.
        if (map.isEmpty()) return
        data = buf
        dataEnd = end
        index = map
        Log.i("IosEmoji", "😀 iOS 表情索引就绪：${map.size} 个表情，数据区 $end")
    }

    private fun packKey(code1: Int, code2: Int): Long {
        // code1 fills the high 32 bits and code2 the low 32, masked so a negative code2 cannot
        // spill into them; (0x1F600, 0) gives 0x0001F60000000000.
        return (code1.toLong() shl 32) or (code2.toLong() and 0xFFFFFFFFL)
    }

    private fun findEntry(map: Map<Long, EmojiRange>, code1: Int, code2: Int): EmojiRange? {
        map[packKey(code1, code2)]?.let { return it }
        // A bare code point and the same code point followed by U+FE0F can each match the other's
        // entry, in either direction.
        if (code2 == 0) {
            map[packKey(code1, 65039)]?.let { return it }
        }
        if (code2 == 65039) {
            map[packKey(code1, 0)]?.let { return it }
        }
        return null
    }

    /**
     * 快速检查字符串中是否包含可能是表情的字符
     * 比遍历 index 查找更高效
     */
    private fun hasEmojiCharacters(content: String): Boolean {
        for (i in content.indices) {
            val c = content[i].code
            // 基本表情范围
            if (c in 0xD800..0xDBFF) return true  // 可能是代理对（表情）
            if (c == 0x00A9 || c == 0x00AE || c == 0x2122) return true  // ©, ®, ™
            if (c in 0x2000..0x206F) return true  // 杂项
            if (c in 0x2190..0x2BFF) return true  // 箭头、数学运算符
            if (c in 0x3030..0x303D) return true  // 〰、〽 等符号
            if (c in 0x3297..0x3299) return true  // ㊗、㊙
            if (c in 0xFE00..0xFE0F) return true  // 变体选择符
        }
        return false
    }

    private fun codePointAt(index: Int, str: String): Int {
        val high = str[index]
        if (high.isHighSurrogate() && index + 1 < str.length) {
            val low = str[index + 1]
            if (low.isLowSurrogate()) {
                // For example D83D DE00 gives 0x200 + (0x3D shl 10) + 0x10000 = 0x1F600; an
                // unpaired surrogate is returned as its own code.
                return (low.code - 0xDC00) + ((high.code - 0xD800) shl 10) + 0x10000
            }
        }
        return high.code
    }

    private fun isEmojiModifier(cp: Int): Boolean {
        if (cp == 0x200D) return true
        if (cp in 0x1F3FB..0x1F3FF) return true
        if (cp == 0xFE0F || cp == 0xFE0E) return true
        return false
    }

    private fun ByteArray.readIntBE(offset: Int): Int {
        if (offset + 4 > size) return 0
        return ((get(offset).toInt() and 0xFF) shl 24) or
                ((get(offset + 1).toInt() and 0xFF) shl 16) or
                ((get(offset + 2).toInt() and 0xFF) shl 8) or
                (get(offset + 3).toInt() and 0xFF)
    }

    private fun ByteArray.readVarint(startPos: Int): Pair<Long, Int> {
        var value = 0L
        var shift = 0
        var pos = startPos
        // Each byte adds its seven low bits, least significant first, until a byte lacks the 0x80
        // flag; for example AC 02 gives 0x2C + (2 shl 7) = 300 and moves two bytes forward.
        while (pos < size && shift <= 63) {
            val b = get(pos).toInt() and 0xFF
            pos++
            value = value or ((b and 0x7F).toLong() shl shift)
            if ((b and 0x80) == 0) break
            shift += 7
        }
        return Pair(value, pos)
    }
}
