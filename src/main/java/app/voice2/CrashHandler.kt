/*
 * Installs as the uncaught-exception handler and, on a crash, turns the throwable into a text
 * report with time, device, OS and stack trace. It logs the report, saves it under the app's
 * internal crash folder, opens CrashActivity with it and ends the process. appContext must be set
 * before a crash; without it, or when handling itself throws, the exception goes to defaultHandler
 * if one was set.
 */
package app.voice2

import android.content.Context
import android.content.Intent
import android.util.Log
import com.brinorex.wxkids.ui.screen.CrashActivity
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

/**
 * 崩溃日志管理器
 * 捕获应用未处理异常，启动崩溃页面，并持久化日志到内部存储
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    var appContext: Context? = null

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Without a context no file can be written and no activity started, so the crash goes
        // straight to the previous handler.
        val context = appContext ?: run {
            defaultHandler?.uncaughtException(thread, ex)
            return
        }

        try {
            // ---- 1. 收集崩溃信息 ----
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            ex.printStackTrace(printWriter)
            val stackTraceStr = stringWriter.toString()

            // The readable timestamp uses the device locale, while the file name in saveCrashLog
            // uses Locale.US so it does not depend on the device's locale.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

            // ---- 2. 组装完整的崩溃日志文本 ----
            val fullLog = buildString {
                appendLine("崩溃时间: $time")
                appendLine("设备机型: ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
                appendLine("系统版本: Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})")
                appendLine("应用版本: WearWX 1.5.18")
                appendLine("异常类型: ${ex::class.java.name}")
                appendLine("错误信息: ${ex.message ?: "无详细信息"}")
                appendLine()
                appendLine("--- 异常调用堆栈 ---")
                append(stackTraceStr)
            }

            Log.e("CrashHandler", "Uncaught exception caught:\n$fullLog")

            // ---- 3. 持久化到内部存储 ----
            saveCrashLog(context, fullLog)

            // ---- 4. 通过Intent启动CrashActivity ----
            val intent = Intent(context, CrashActivity::class.java).apply {
                // CrashActivity gets the full report plus a short message, which falls back to the
                // exception's simple class name when message is null.
                putExtra("extra_crash_info", fullLog)
                putExtra("extra_error_message", ex.message ?: ex::class.java.simpleName)
                // NEW_TASK is required because the context may not be an Activity, and CLEAR_TASK
                // puts the crash screen in a fresh task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)

            // ---- 5. 退出进程 ----
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(10)
        } catch (nested: Throwable) {
            // If anything above throws, the original exception, not the nested one, is passed on
            // to the default handler.
            Log.e("CrashHandler", "Error in CrashHandler: ${nested.message}", nested)
            defaultHandler?.uncaughtException(thread, ex)
        }
    }

    /**
     * 持久化崩溃日志到内部存储
     * 路径：filesDir/crash/crash-yyyyMMdd-HHmmss.txt
     * 自动保留最近10条日志
     */
    fun saveCrashLog(context: Context, log: String) {
        try {
            val crashDir = File(context.filesDir, "crash")
            if (!crashDir.exists()) {
                crashDir.mkdirs()
            }

            val fileName = "crash-${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}.txt"
            val crashFile = File(crashDir, fileName)
            crashFile.writeText(log)

            // 清理旧日志，保留最近10条
            val files = crashDir.listFiles()
            // Cleanup runs only when the folder holds more than ten entries; the ten newest
            // regular files by modification time stay and older ones are deleted.
            if (files != null && files.size > 10) {
                files.filter { it.isFile }
                    .sortedByDescending { it.lastModified() }
                    .drop(10)
                    .forEach { it.delete() }
            }
        } catch (t: Throwable) {
            // Failures are only logged, so uncaughtException still goes on to launch the crash
            // screen.
            Log.w("CrashHandler", "保存崩溃记录失败: ${t.message}")
        }
    }
}
