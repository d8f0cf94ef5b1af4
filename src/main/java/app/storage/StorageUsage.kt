package app.storage

/**
 * The app's disk use by category, in bytes, with the number of files counted and the free and
 * total space of the volume. The no-argument form is the empty state shown before loading.
 */
data class StorageUsage(
    val imageBytes: Long = 0L,
    val voiceBytes: Long = 0L,
    val videoBytes: Long = 0L,
    val emojiBytes: Long = 0L,
    val otherBytes: Long = 0L,
    val totalBytes: Long = 0L,
    val availableBytes: Long = 0L,
    val fileCount: Int = 0,
    val volumeTotalBytes: Long = 0L,
)
