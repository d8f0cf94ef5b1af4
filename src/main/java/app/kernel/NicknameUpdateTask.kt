/*
 * Passes a nickname-update outcome to the callback as (code == 0, text).
 */
package app.kernel

internal class NicknameUpdateTask(
    private val callback: ((Boolean, String) -> Unit)?,
    private val code: Int,
    private val message: String?,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            // Mode 0 requires a callback and forwards message, or empty.
            0 -> callback!!.invoke(code == 0, message ?: "")
            else -> {
                // Other modes skip a null callback and use fixed texts.
                val cb = callback ?: return
                val ok = code == 0
                val m = if (code == 0) "昵称已更新" else (message ?: "更新失败")
                cb.invoke(ok, m)
            }
        }
    }
}
