/*
 * Exports a run log as a UTF-8 text file and reports the outcome as a LogSaveResult. export()
 * names the file from the version and a timestamp, builds the body through NotificationHelper,
 * replacing it with an error-and-stack-trace text if that fails, then saves by API level. Any save
 * failure goes to saveResultToFallback, which writes into the app's own WearWX directory and, if
 * that also fails, returns an unsuccessful result rather than throwing. The log entries come from
 * the supplied logSource, which is only passed on to the body builder.
 */
package app.voice2

import android.content.Context
import android.os.Build
import android.util.Log
import app.data.repo.NotificationHelper
import com.brinorex.wxkids.data.model.LogEntry
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 导出日志到 Download/WearWX/WearWX-v<ver>-<yyyyMMdd-HHmmss>.txt。
 *
 * 要点：
 *  - 文件名含时间戳。
 *  - API ≥ 29 与 ≤ 28 使用不同的写入方式；写入失败时回退到应用私有目录下的 WearWX。
 */
class LogExporter(private val context: Context, private val logSource: (Int) -> List<LogEntry>) {

    fun export(): LogSaveResult {
        val t0 = System.currentTimeMillis()
        val now = Date()
        // A blank version constant would give "vunknown"; with the current constant the tag is
        // "v1.5.18".
        val version = "v${VERSION_NAME.takeIf { it.isNotBlank() } ?: "unknown"}"
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)
        // The name follows WearWX-<version>-<yyyyMMdd-HHmmss>.txt using US locale digits, so
        // exports made in different seconds do not collide.
        val name = "WearWX-$version-$stamp.txt"

        val body: String = try {
            // LOG_DIR plus the name is passed in only as path text for the body; the actual save
            // location is decided later.
            NotificationHelper.buildLogBody(context, name, now, LOG_DIR + name, logSource)
        } catch (t: Throwable) {
            Log.e(TAG, "生成日志正文失败", t)
            // The fallback body keeps the export going, so a file is still written describing why
            // the normal body could not be built.
            buildString {
                appendLine("==================== WearWX 运行日志（生成失败） ====================")
                appendLine("版本: $version")
                appendLine("时间: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now)}")
                appendLine("错误: ${t.javaClass.name}: ${t.message}")
                appendLine()
                appendLine("堆栈:")
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                t.printStackTrace(pw)
                pw.flush()
                appendLine(sw.toString())
            }
        }

        val rawBytes = body.toByteArray(Charsets.UTF_8)

        // Measured before saving, so the reported milliseconds cover body building and encoding
        // but not the write itself.
        val elapsedSoFar = System.currentTimeMillis() - t0

        return try {
            // API 29 (Q) and later use saveToDownloads with the context; older versions write to
            // the legacy Downloads location.
            val savedPathShown = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationHelper.saveToDownloads(context, name, rawBytes)
            } else {
                NotificationHelper.saveToLegacyDownloads(name, rawBytes)
            }
            val msg = "日志已保存（${NotificationHelper.formatSize(rawBytes.size.toLong())}，${elapsedSoFar}ms）：$savedPathShown"
            Log.i(TAG, msg)
            NotificationHelper.recordSave(msg, false)
            LogSaveResult(true, msg, savedPathShown, rawBytes.size.toLong())
        } catch (t: Throwable) {
            Log.w(TAG, "写入 Download 目录失败，回退私有目录: ${t.message}", t)
            // Any throw from either save path, including the size formatting or recordSave, ends
            // up in the private-directory fallback.
            saveResultToFallback(name, rawBytes)
        }
    }

    private fun saveResultToFallback(name: String, rawBytes: ByteArray): LogSaveResult {
        return try {
            // Uses the external app-specific files directory, or the internal files directory when
            // external storage is unavailable.
            val fallbackDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "WearWX")
            if (!fallbackDir.exists()) fallbackDir.mkdirs()
            val out = File(fallbackDir, name)
            FileOutputStream(out).use { it.write(rawBytes) }
            val msg = "Download 不可写，日志已保存到 ${out.absolutePath}（${NotificationHelper.formatSize(rawBytes.size.toLong())}）"
            Log.i(TAG, msg)
            NotificationHelper.recordSave(msg, true)
            LogSaveResult(true, msg, out.absolutePath, rawBytes.size.toLong())
        } catch (t: Throwable) {
            Log.e(TAG, "保存日志失败", t)
            val msg = "保存日志失败: ${t.message}"
            NotificationHelper.recordSave(msg, true)
            // The only unsuccessful result: empty path and size 0, with "未知错误" when the exception
            // has no message.
            LogSaveResult(false, "日志保存失败：${t.message ?: "未知错误"}", "", 0L)
        }
    }

    companion object {
        private const val TAG = "LogExporter"
        private const val LOG_DIR = "/storage/emulated/0/Download/WearWX/"
        private const val VERSION_NAME = "1.5.18"
    }
}
