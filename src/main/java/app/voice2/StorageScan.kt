package app.voice2

import java.io.File
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.internal.Ref

/** Deepest directory level scanned below each root; guards against link loops. */
private const val MAX_SCAN_DEPTH = 16

private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif")
private val VOICE_EXTENSIONS = setOf("amr", "silk", "slk", "mp3", "aac", "m4a", "wav", "ogg", "opus", "pcm")
private val VIDEO_EXTENSIONS = setOf("mp4", "3gp", "mkv", "mov", "webm", "ts")

/** Storage categories of the files the app keeps. */
enum class FileCategory { IMAGE, VOICE, VIDEO, EMOJI, OTHER }

/**
 * Category of a cached file: anything below a directory named like "emoji" / "sticker" is
 * EMOJI, the rest goes by extension (image, voice, video), else OTHER.
 */
fun classifyCacheFile(file: File): FileCategory {
    var parent = file.parentFile
    while (parent != null) {
        val name = parent.name.lowercase(Locale.ROOT)
        if (name.contains("emoji") || name.contains("sticker")) return FileCategory.EMOJI
        parent = parent.parentFile
    }
    val ext = file.extension.lowercase(Locale.ROOT)
    return when (ext) {
        in IMAGE_EXTENSIONS -> FileCategory.IMAGE
        in VOICE_EXTENSIONS -> FileCategory.VOICE
        in VIDEO_EXTENSIONS -> FileCategory.VIDEO
        else -> FileCategory.OTHER
    }
}

/**
 * Adds the size of every file under [dir] to [totalBytes], [fileCount] and the file's
 * [classifyCacheFile] category. [seen] holds the canonical paths already counted, so overlapping
 * roots and links are counted once.
 */
internal fun scanCacheDir(
    seen: HashSet<String>,
    totalBytes: Ref.LongRef,
    fileCount: Ref.IntRef,
    imageBytes: Ref.LongRef,
    voiceBytes: Ref.LongRef,
    videoBytes: Ref.LongRef,
    emojiBytes: Ref.LongRef,
    otherBytes: Ref.LongRef,
    dir: File,
    depth: Int
) {
    if (depth > MAX_SCAN_DEPTH) return
    val key = try { dir.canonicalPath } catch (t: Throwable) { dir.absolutePath }
    if (!seen.add(key)) return
    val children = dir.listFiles() ?: return
    for (f in children) {
        if (f.isDirectory) {
            scanCacheDir(
                seen, totalBytes, fileCount, imageBytes, voiceBytes, videoBytes, emojiBytes,
                otherBytes, f, depth + 1
            )
            continue
        }
        val fileKey = try { f.canonicalPath } catch (t: Throwable) { f.absolutePath }
        if (!seen.add(fileKey)) continue
        val size = f.length()
        totalBytes.element += size
        fileCount.element++
        when (classifyCacheFile(f)) {
            FileCategory.EMOJI -> emojiBytes.element += size
            FileCategory.IMAGE -> imageBytes.element += size
            FileCategory.VOICE -> voiceBytes.element += size
            FileCategory.VIDEO -> videoBytes.element += size
            FileCategory.OTHER -> otherBytes.element += size
        }
    }
}
