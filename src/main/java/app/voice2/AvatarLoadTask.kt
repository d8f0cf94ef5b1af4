/*
 * Runnable that looks for an avatar bitmap in three sources, in order, and stops at the first one
 * that decodes: the file from AlitaKernel.getAvatarPath(username), then a cache file from
 * AvatarCache.avatarFile(context, cacheKey), then an HTTP download into that same cache file. A
 * decoded bitmap is stored in AvatarCache.memoryCache under cacheKey and handed to onLoaded
 * through a LoadedNotifier posted to MAIN_HANDLER, with mode 0, 1 or 2 naming the source. When
 * nothing loads and retryCount is below 4, an AvatarRetryTask is posted 1200 ms later. run does
 * blocking file and network I/O on whatever thread executes it.
 */
package app.voice2

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.kernel.AlitaKernel
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class AvatarLoadTask(
    val username: String,
    val cacheKey: String,
    val context: Context,
    val httpUrl: String,
    val retryCount: Int,
    val onLoaded: (Bitmap) -> Unit,
) : Runnable {
    override fun run() {
        var loaded = false
        // A blank username skips the first source, since no path can be built from it.
        val hasUsername = !this.username.isBlank()
        if (hasUsername) {
            val s = AlitaKernel.getAvatarPath(this.username)
            if (AvatarCache.hasFile(s)) {
                val bitmap = AvatarCache.decodeSampled(s)
                if (bitmap != null) {
                    AvatarCache.memoryCache.put(this.cacheKey, bitmap)
                    AvatarCache.MAIN_HANDLER.post(LoadedNotifier(this.onLoaded, bitmap, 0))
                    loaded = true
                }
            }
        }
        if (!loaded) {
            // Second source: the per-key cache file, which the download below also writes.
            val file = AvatarCache.avatarFile(this.context, this.cacheKey)
            if (AvatarCache.hasFile(file.absolutePath)) {
                val bitmap = AvatarCache.decodeSampled(file.absolutePath)
                if (bitmap != null) {
                    AvatarCache.memoryCache.put(this.cacheKey, bitmap)
                    AvatarCache.MAIN_HANDLER.post(LoadedNotifier(this.onLoaded, bitmap, 1))
                    loaded = true
                }
            }
        }
        if (!loaded) {
            // A blank httpUrl falls back to avatarUrls[username]. An address that is not http(s)
            // downloads nothing but still schedules the retry.
            var url = if (!this.httpUrl.isBlank()) {
                this.httpUrl
            } else {
                AvatarCache.avatarUrls[this.username] ?: ""
            }
            val isHttp = url.startsWith("http://")
            if (!isHttp && !url.startsWith("https://")) {
                if (!loaded && this.retryCount < 4) {
                    AvatarCache.MAIN_HANDLER.postDelayed(
                        AvatarRetryTask(this.context, this.username, this.httpUrl, this.onLoaded, this.retryCount),
                        1200L,
                    )
                }
                // Returning here skips the retry block at the end, so only one retry is posted on
                // this path.
                return
            }
            val file = AvatarCache.avatarFile(this.context, this.cacheKey)
            // Try an https variant of a plain http address first
            val candidates = ArrayList<String>(2)
            if (url.startsWith("http://")) {
                candidates.add("https://" + url.removePrefix("http://"))
            }
            candidates.add(url)

            val iterator: Iterator<String> = candidates.iterator()
            loop@ while (iterator.hasNext()) {
                val target = iterator.next()
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(target).openConnection() as HttpURLConnection
                    connection.connectTimeout = 6000
                    connection.readTimeout = 6000
                    connection.doInput = true
                    connection.instanceFollowRedirects = true
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) WearWX")
                    connection.connect()
                    // Only 200 counts as success; any other code, including other 2xx codes, moves
                    // on to the next candidate.
                    if (connection.responseCode != 200) {
                        Log.w("AvatarLoader", "头像下载返回 " + connection.responseCode + ": " + target)
                        connection.disconnect()
                        continue@loop
                    }
                    // FileOutputStream truncates the cache file, so a partial or failed transfer
                    // replaces whatever the file held before.
                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { out ->
                            input.copyTo(out, 8192)
                        }
                    }
                    if (file.length() > 0L) {
                        connection.disconnect()
                        val path = file.absolutePath
                        val decoded = AvatarCache.decodeSampled(path)
                        // When decoding fails the loop still breaks, so the remaining candidate is
                        // not tried and the retry block below decides what happens next.
                        if (decoded != null) {
                            AvatarCache.memoryCache.put(this.cacheKey, decoded)
                            AvatarCache.MAIN_HANDLER.post(LoadedNotifier(this.onLoaded, decoded, 2))
                            loaded = true
                        }
                        break@loop
                    }
                    connection.disconnect()
                } catch (e: Throwable) {
                    try {
                        Log.w("AvatarLoader", "头像下载失败 [" + target + "]: " + e.message)
                    } finally {
                        connection?.disconnect()
                    }
                }
            }
        }
        if (!loaded) {
            if (this.retryCount < 4) {
                AvatarCache.MAIN_HANDLER.postDelayed(
                    AvatarRetryTask(this.context, this.username, this.httpUrl, this.onLoaded, this.retryCount),
                    1200L,
                )
            }
        }
    }
}
