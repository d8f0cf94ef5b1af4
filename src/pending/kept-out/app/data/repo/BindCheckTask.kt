/*
 * Loads an avatar bitmap from the first of three sources that decodes: the kernel's avatar path
 * for username, then the cache file for cacheKey, then an HTTP download into that same file. Each
 * success stores the bitmap in AvatarCache.memoryCache under cacheKey. It then posts a
 * BitmapCallback to AvatarCache.mainHandler, with 0, 1 or 2 naming the source. If all fail and
 * captureData is below 4, an AvatarRetryTask is posted 1200 ms later. run() blocks on file and
 * network I/O.
 */
package app.data.repo

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.kernel.AlitaKernel
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class BindCheckTask(val username: String, val cacheKey: String, val context: Context,
                    val httpUrl: String, val captureData: Int, val onLoaded: (Bitmap) -> Unit)
    : Runnable {
    override fun run() {
        var loaded = false
        
        // 1. 按用户名取头像路径加载
        if (!username.isBlank()) {
            // Skipped for a blank username; isUsable decides whether the returned path is worth
            // decoding.
            val residual = AlitaKernel.getAvatarPath(username)
            if (AvatarCache.isUsable(residual)) {
                val bmp = AvatarCache.loadBitmap(residual)
                if (bmp != null) {
                    AvatarCache.memoryCache.put(cacheKey, bmp)
                    AvatarCache.mainHandler.post(BitmapCallback(onLoaded, bmp, 0))
                    loaded = true
                }
            }
        }

        // 2. 尝试从本地缓存文件加载
        if (!loaded) {
            // Same file the download writes, so a file saved by an earlier run is found here.
            val loadResult = AvatarCache.getCacheFile(context, cacheKey)
            if (AvatarCache.isUsable(loadResult.absolutePath)) {
                val bmp = AvatarCache.loadBitmap(loadResult.absolutePath)
                if (bmp != null) {
                    AvatarCache.memoryCache.put(cacheKey, bmp)
                    AvatarCache.mainHandler.post(BitmapCallback(onLoaded, bmp, 1))
                    loaded = true
                }
            }
        }

        // 3. 网络下载（http 地址先试 https）
        if (!loaded) {
            // httpUrl wins when not blank; otherwise urlMap's entry for username is used, and a
            // missing entry gives an empty string that skips the download.
            val finalUrl = if (!httpUrl.isBlank()) httpUrl else (AvatarCache.urlMap[username] ?: "")
            if (finalUrl.startsWith("http://") || finalUrl.startsWith("https://")) {
                val loadResult = AvatarCache.getCacheFile(context, cacheKey)
                val urls = mutableListOf<String>()
                if (finalUrl.startsWith("http://")) urls += "https://" + finalUrl.removePrefix("http://")
                urls += finalUrl

                for (u in urls) {
                    var connection: HttpURLConnection? = null
                    try {
                        connection = URL(u).openConnection() as HttpURLConnection
                        connection.doInput = true; connection.instanceFollowRedirects = true
                        connection.connectTimeout = 6000; connection.readTimeout = 6000
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) WearWX")
                        connection.connect()
                        // A non-200 status or an exception moves on to the next URL.
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            connection.inputStream.use { input ->
                                FileOutputStream(loadResult).use { output -> input.copyTo(output, bufferSize = 8192) }
                            }
                            // An empty body also moves on; a non-empty file ends the loop even if
                            // it fails to decode, leaving loaded false for the retry step.
                            if (loadResult.length() > 0) {
                                connection.disconnect()
                                val bmp = AvatarCache.loadBitmap(loadResult.absolutePath)
                                if (bmp != null) {
                                    AvatarCache.memoryCache.put(cacheKey, bmp)
                                    AvatarCache.mainHandler.post(BitmapCallback(onLoaded, bmp, 2))
                                    loaded = true
                                }
                                break
                            }
                        } else { Log.w("AvatarLoader", "头像下载返回 ${connection.responseCode}: $u") }
                        connection.disconnect()
                    } catch (e: Throwable) {
                        Log.w("AvatarLoader", "头像下载失败 [$u]: ${e.message}")
                    } finally { connection?.disconnect() }
                }
            }
        }

        // 4. 失败与重试
        if (!loaded && captureData < 4) {
            // Receives the same arguments this task got, including captureData.
            AvatarCache.mainHandler.postDelayed(AvatarRetryTask(context, username, httpUrl, onLoaded, captureData), 1200L)
        }
    }
}
