/*
 * Builds a list of at most 300 device media entries by querying MediaStore for images and then for
 * videos, each ordered newest first, and turning every usable row into a DeviceMedia. Both queries
 * append into one shared list whose size bounds both loops, so the images, read first, can use up
 * the whole budget. The merged list is then reordered with ItemComparator(3) and trimmed before it
 * is returned.
 */
package app.ui.screen

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.kernel.ItemComparator

/**
 * Loads images (MediaStore) + videos from the device.
 */
class LoadMediaItemsCoroutine(val appCtx: Context) {

    /**
     * Runs two synchronous content-resolver queries on the calling thread. runCatching swallows
     * any exception inside a query, so rows added before a failure are kept and the other query
     * still runs. A null or empty cursor simply adds nothing.
     */
    fun load(): List<DeviceMedia> {
        val out = mutableListOf<DeviceMedia>()

        // 图片
        val imgUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        runCatching {
            appCtx.contentResolver.query(
                imgUri,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                ),
                null, null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC",
            )?.use { c ->
                val idx = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nI = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val sI = c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val dI = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                // The loop ends at the end of the cursor or once the shared list holds 300
                // entries.
                while (c.moveToNext() && out.size < 300) {
                    val id = c.getLong(idx)
                    val size = c.getLong(sI)
                    // Rows reporting a size of zero or less are skipped and do not count toward
                    // the cap.
                    if (size <= 0) continue
                    val uri = ContentUris.withAppendedId(imgUri, id)
                    // Images get false and a duration of 0; a missing display name falls back to
                    // image_<id>.jpg.
                    out += DeviceMedia(
                        id, uri, c.getString(nI) ?: "image_$id.jpg",
                        size, false, 0, c.getLong(dI),
                    )
                }
            }
        }

        // 视频
        val vidUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        runCatching {
            appCtx.contentResolver.query(
                vidUri,
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED,
                ),
                null, null,
                "${MediaStore.Video.Media.DATE_ADDED} DESC",
            )?.use { c ->
                val idx = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val nI = c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val sI = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val durI = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val dI = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                // Uses the same shared count, so videos only fill what images left: 280 images
                // leave room for 20 videos, and 300 images leave none.
                while (c.moveToNext() && out.size < 300) {
                    val id = c.getLong(idx)
                    val size = c.getLong(sI)
                    if (size <= 0) continue
                    val uri = ContentUris.withAppendedId(vidUri, id)
                    // MediaStore gives the duration in milliseconds, stored here as whole seconds
                    // with truncation, so 65900 ms becomes 65. A missing display name falls back
                    // to video_<id>.mp4.
                    out += DeviceMedia(
                        id, uri, c.getString(nI) ?: "video_$id.mp4",
                        size, true, (c.getLong(durI) / 1000).toInt(), c.getLong(dI),
                    )
                }
            }
        }

        // The result is reordered by ItemComparator(3) rather than kept in query order, and
        // take(300) bounds the returned size.
        return out.sortedWith(ItemComparator(3)).take(300)
    }
}
