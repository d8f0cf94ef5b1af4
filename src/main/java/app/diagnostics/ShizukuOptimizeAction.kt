package app.diagnostics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.voice2.ShizukuShell

/**
 * Click action of the diagnostics rows; [code] picks what it does:
 * - 2: copies the official QQ group number (the announcement dialog and the settings group row);
 * - 9: "触发编译优化", asks the package manager, through Shizuku, to compile the app ahead of time;
 * - 10: "触发电池优化", puts the app on the device-idle whitelist through Shizuku, so doze does not
 *   stop its keep-alive.
 * The Shizuku commands run off the main thread and report their result in a toast; without a
 * running and granted Shizuku they only say so.
 */
class ShizukuOptimizeAction(private val context: Context, private val code: Int) : () -> Unit {

    override fun invoke() {
        when (code) {
            2 -> copyQq()
            9 -> runWithShizuku("编译优化", "cmd package compile -m speed -f ${context.packageName}")
            10 -> runWithShizuku("电池优化", "dumpsys deviceidle whitelist +${context.packageName}")
        }
    }

    /** Copies the QQ group number to the clipboard and confirms it with a toast. */
    fun copyQq() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("QQ群", QQ_GROUP))
        Toast.makeText(context, "已复制QQ群号 $QQ_GROUP", Toast.LENGTH_SHORT).show()
    }

    private fun runWithShizuku(label: String, command: String) {
        if (!ShizukuShell.isShizukuGranted) {
            Toast.makeText(context, "未检测到 Shizuku 服务或未授权", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(context, "正在执行$label…", Toast.LENGTH_SHORT).show()
        val appContext = context.applicationContext
        Thread {
            val (ok, output) = ShizukuShell.runShellCommand(command)
            val message = if (ok) "${label}已完成" else "${label}失败: $output"
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    private companion object {
        const val QQ_GROUP = "123456789"
    }
}
