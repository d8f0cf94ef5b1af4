/*
 * Adds up app storage use by category across the internal files and cache directories and the
 * external cache and files directories, skipping any that are null. Every directory goes to
 * scanCacheDir with the same mutable Ref counters and seen set, so all scans add into one set of
 * totals. StatFs on the files directory then supplies the free and total volume size. Everything
 * is packed into StorageCategoryInfo.
 */
package app.voice2

import android.content.Context
import android.os.StatFs
import java.util.HashSet
import kotlin.jvm.internal.Ref

class StorageInfoLoader(private val context: Context) {

    fun load(): StorageCategoryInfo {
        val imageBytes = Ref.LongRef()
        val voiceBytes = Ref.LongRef()
        val videoBytes = Ref.LongRef()
        val emojiBytes = Ref.LongRef()
        val otherBytes = Ref.LongRef()
        val totalBytes = Ref.LongRef()
        val fileCount = Ref.IntRef()

        // One seen set is shared by every directory scan, so what one scan records is visible to
        // the next.
        val seen = HashSet<String>()
        val dirs = ArrayList(listOf(
            context.filesDir,
            context.cacheDir,
            context.externalCacheDir,
            context.getExternalFilesDir(null)
        ).filterNotNull())

        for (dir in dirs) {
            scanCacheDir(
                seen, totalBytes, fileCount, imageBytes, voiceBytes,
                videoBytes, emojiBytes, otherBytes, dir, 0
            )
        }

        var availableBytes = 0L
        var volumeTotalBytes = 0L
        // If StatFs throws, both volume figures stay 0, and the category totals are still
        // returned.
        try {
            val stat = StatFs(context.filesDir.absolutePath)
            availableBytes = stat.availableBytes
            volumeTotalBytes = stat.totalBytes
        } catch (_: Throwable) {}

        return StorageCategoryInfo(
            imageBytes.element,
            voiceBytes.element,
            videoBytes.element,
            emojiBytes.element,
            otherBytes.element,
            totalBytes.element,
            availableBytes,
            fileCount.element,
            volumeTotalBytes
        )
    }
}
