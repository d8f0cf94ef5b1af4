/*
 * Writes a diagnostic text log to a file and reports the outcome as a LogSaveResult. export names
 * the file from the version and a timestamp, builds the body through
 * NotificationHelper.buildLogBody using logSource, and substitutes a minimal body with the stack
 * trace if that build throws. It then saves to the public Download area and falls back to an
 * app-specific directory. Every outcome is logged and passed to NotificationHelper.recordSave.
 */
package app.data.repo

import android.content.Context
import android.os.Build
import android.util.Log
import app.functions.ClickCallback
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogExporter(private val context: Context, private val logSource: ClickCallback) {
    fun export(): LogSaveResult {
        val startMs = System.currentTimeMillis()
        val now = Date()
        // A blank version string would fall back to "unknown"; the version is then prefixed with
        // "v".
        val versionRaw = if ("1.6.22_fix".isBlank()) "unknown"
        else "1.6.22_fix"
        val version = "v" + versionRaw
        // Locale.US keeps the digits ASCII, giving names of the form
        // WearWX-v<version>-yyyyMMdd-HHmmss.txt.
        val timestamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)
        val fileName = "WearWX-" + version + "-" + timestamp + ".txt"

        var body: String
        try {
            // The body is given the intended public path, even though the file may end up in the
            // fallback directory.
            body = NotificationHelper.buildLogBody(context, fileName, now, "/storage/emulated/0/Download/WearWX/" + fileName, logSource)
        } catch (t: Throwable) {
            // 日志生成本身崩了——至少生成一份最小可用版本，保留异常堆栈
            Log.e("LogExporter", "生成日志正文失败", t)
            val minimal = StringBuilder()
            minimal.append("==================== WearWX 运行日志（生成失败） ====================\n")
            minimal.append("版本: ").append(version).append("\n")
            minimal.append("时间: ").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now)).append("\n")
            minimal.append("错误: ").append(t.javaClass.getName()).append(": ").append(t.message).append("\n")
            // The stack trace is captured into a string so it becomes part of the saved body.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            t.printStackTrace(pw)
            pw.flush()
            minimal.append("\n堆栈:\n").append(sw.toString())
            minimal.append("\n")
            body = minimal.toString()
        }

        val bytes = body.toByteArray(Charsets.UTF_8)
        // Elapsed time covers only building the body, because it is measured before the file is
        // written.
        val elapsed = System.currentTimeMillis() - startMs

        try {
            val path: String
            // Android Q and later save through the Context; older versions use the legacy call.
            // Both return the saved path, and any throw leads to the fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = NotificationHelper.saveToDownloads(context, fileName, bytes)
            } else {
                path = NotificationHelper.saveToLegacyDownloads(fileName, bytes)
            }
            val msg = "日志已保存（" + NotificationHelper.formatSize(bytes.size) + "，" + elapsed + "ms）：" + path
            Log.i("LogExporter", msg)
            // The second argument is false on the primary path and true on the fallback and
            // failure paths.
            NotificationHelper.recordSave(msg, false)
            return LogSaveResult(bytes.size.toLong(), msg, path, true)
        } catch (sec: Throwable) {
            // 公共 Download 写不了，退到应用私有目录
            Log.w("LogExporter", "写入 Download 目录失败，回退私有目录: " + sec.message, sec)
            try {
                // getExternalFilesDir returns null when external storage is unavailable, so
                // internal files storage is used instead.
                val base = context.getExternalFilesDir(null) ?: context.getFilesDir()
                val dir = File(base, "WearWX")
                if (!dir.exists()) dir.mkdirs()
                val target = File(dir, fileName)
                val out = FileOutputStream(target)
                // use closes the stream even if write throws, and that throw reaches the outer
                // catch.
                out.use {
                    it.write(bytes)
                }
                val msg = "Download 不可写，日志已保存到 " + target.getAbsolutePath() +
                        "（" + NotificationHelper.formatSize(bytes.size) + "）"
                Log.i("LogExporter", msg)
                NotificationHelper.recordSave(msg, true)
                return LogSaveResult(bytes.size.toLong(), msg, target.getAbsolutePath(), true)
            } catch (secondary: Throwable) {
                Log.e("LogExporter", "保存日志失败", secondary)
                NotificationHelper.recordSave("保存日志失败: " + secondary.message, true)
                val msg = "日志保存失败：" + (if (secondary.message != null) secondary.message else "未知错误")
                // On total failure the result has size 0, an empty path and success false.
                return LogSaveResult(0L, msg, "", false)
            }
        }
    }
}
