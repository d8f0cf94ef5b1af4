/*
 * Runs the download on Dispatchers.IO and, when a file comes back, opens it for installation
 * through a FileProvider content URI with read permission granted. The launch tries each of two
 * package installer packages in turn and falls back to the plain VIEW intent. If the download
 * fails, it sets the result to false, sets progress to -1 and shows a short toast. On success
 * resultState is left unchanged.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.voice.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateInstaller(
    private val context: Context,
    private val urlSource: UpdateInfo,
    private val progress: MutableIntState,
    private val resultState: MutableState<Boolean?>,
) {
    suspend fun install() {
        val file = withContext(Dispatchers.IO) {
            UpdateDownloader(context, urlSource, progress).download()
        }

        if (file != null) {
            try {
                // The authority must match a FileProvider declared as packageName.fileprovider. If
                // it does not, getUriForFile throws, and the outer catch skips the install with no
                // message.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file,
                )
                val intent = Intent("android.intent.action.VIEW").apply {
                    setDataAndType(uri, "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NEW_TASK is required because the context may not be an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                val installers = listOf(
                    "com.android.packageinstaller", "com.google.android.packageinstaller",
                )
                for (pkg in installers) {
                    try {
                        // Copies the intent for each try so that setPackage leaves the fallback
                        // intent untouched. The first launch that does not throw ends install.
                        context.startActivity(Intent(intent).setPackage(pkg))
                        return
                    } catch (t: Throwable) {
                        // Ignore and try next
                    }
                }
                context.startActivity(intent)
            } catch (t: Throwable) {
                // Ignore
            }
        } else {
            resultState.value = false
            progress.intValue = -1
            // Shows a short toast asking the user to check the network and retry.
            Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
        }
    }
}
