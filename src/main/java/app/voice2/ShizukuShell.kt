package app.voice2

import android.content.pm.PackageManager
import rikka.shizuku.Shizuku

/** Runs shell commands with the shell identity Shizuku grants, when it is running and allowed. */
object ShizukuShell {

    /** True when the Shizuku service answers and this app holds its permission. */
    val isShizukuGranted: Boolean
        get() = try {
            Shizuku.pingBinder() &&
                Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
        } catch (t: Throwable) {
            false
        }

    /**
     * Runs [command] through `sh -c` and waits for it. Returns whether it exited with 0, and its
     * output (stdout, then stderr) or the exception message.
     */
    @Suppress("DEPRECATION")
    fun runShellCommand(command: String): Pair<Boolean, String> {
        return try {
            val process = Shizuku.newProcess(arrayOf("sh", "-c", command), null, null)
            val out = process.inputStream.bufferedReader().use { it.readText() }
            val err = process.errorStream.bufferedReader().use { it.readText() }
            val code = process.waitFor()
            Pair(code == 0, (out + err).trim())
        } catch (t: Throwable) {
            Pair(false, t.message ?: t.javaClass.simpleName)
        }
    }
}
