/*
 * Packs six fixed file and byte conversions into function objects chosen by kind; each casts its
 * input and throws if the type is wrong.
 */
package app.voice2

import java.io.File

class FileSelector(private val kind: Int) : (Any?) -> Any? {
    companion object {
        val ABSOLUTE_PATH = FileSelector(0)
        val HEX_BYTE = FileSelector(1)
        val EMOJI_FILTER = FileSelector(2)
        val IMAGE_FILTER = FileSelector(3)
        val VIDEO_FILTER = FileSelector(4)
        val VOICE_FILTER = FileSelector(5)
    }

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> (input as File).absolutePath
        // toByte keeps the low eight bits and %02x prints them unsigned, so 255 becomes ff.
        1 -> String.format("%02x", (input as Number).toByte())
        2 -> classifyCacheFile(input as File) == FileCategory.EMOJI
        3 -> classifyCacheFile(input as File) == FileCategory.IMAGE
        4 -> classifyCacheFile(input as File) == FileCategory.VIDEO
        else -> classifyCacheFile(input as File) == FileCategory.VOICE
    }
}
