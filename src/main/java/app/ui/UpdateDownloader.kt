/*
 * Downloads an update package into files/updates/update.apk with at most two attempts and reports
 * progress through an IntStateSetter on the shared progress state. An attempt succeeds only if the
 * file is at least 200 KiB and begins with the ZIP signature "PK". Otherwise the file is deleted
 * and the loop goes on. The method returns the file on success, or null for an invalid URL or
 * after both attempts fail.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import app.login2.AppHelper
import app.voice.UpdateInfo
import java.io.File
import java.io.FileInputStream

internal class UpdateDownloader(
    private val context: Context,
    private val urlSource: UpdateInfo,
    private val progress: MutableIntState,
) {
    suspend fun download(): File? {
        val url = urlSource.url
        // Kind 0 takes the else branch, so each progress value is stored with Number.toInt.
        val onProgress = IntStateSetter(progress, 0)
        if (!AppHelper.isValidHttpUrl(url)) return null

        val dir = File(context.filesDir, "updates")
        dir.mkdirs()
        val file = File(dir, "update.apk")

        for (attempt in 0..1) {
            if (attempt > 0) {
                try {
                    // Blocks the current thread for 800 ms before the second attempt, so callers
                    // run this off the main thread, as UpdateInstaller does with Dispatchers.IO.
                    Thread.sleep(800)
                } catch (e: InterruptedException) {
                    // Ignore
                }
            }

            // Removes any earlier file so each attempt writes into an empty destination.
            if (file.exists()) {
                file.delete()
            }

            onProgress.invoke(0)
            val ok = try {
                AppHelper.downloadToFile(url, file, onProgress)
            } catch (t: Throwable) {
                false
            }

            if (ok) {
                val isZip = file.exists() && file.length() >= 200 * 1024L && try {
                    FileInputStream(file).use { inp ->
                        val h = ByteArray(4)
                        // Only the first two of the four bytes read are compared.
                        inp.read(h) == 4 && h[0] == 'P'.code.toByte() && h[1] == 'K'.code.toByte()
                    }
                } catch (t: Throwable) {
                    false
                }

                if (isZip) {
                    // Sets progress to 100 so it reads complete even if the last reported value
                    // was lower.
                    onProgress.invoke(100)
                    return file
                }
            }

            if (file.exists()) {
                file.delete()
            }
        }

        return null
    }
}
