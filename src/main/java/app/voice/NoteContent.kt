package app.voice

/**
 * One note of the remote notice page (AppUtils.fetchLatestNote): the text after its "[版本号]",
 * "[公告]" and "[链接]" markers; any of them can be "" when the note lacks that marker.
 */
data class NoteContent(
    val version: String,
    val notice: String,
    val link: String,
)
