/*
 * Copies text to the clipboard and shows a toast. The constructor's argument order picks the mode.
 * (text, context) gives mode 0, which skips blank text and turns any exception into an error
 * toast. (context, text) gives mode 1, which labels the clip as a crash log, copies even blank
 * text and catches nothing.
 */
package app.ui.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/** 将文本复制到剪贴板并以 Toast 提示。 */
internal class ClipboardCopyAction private constructor(
    private val mode: Int,
    private val context: Context,
    private val text: String
) : () -> Unit {

    /**
     * Only the order of the arguments tells this constructor from the next one, so swapping them
     * changes the behaviour.
     */
    constructor(text: String, context: Context) : this(0, context, text)

    constructor(context: Context, text: String) : this(1, context, text)

    override fun invoke() {
        when (mode) {
            0 -> {
                val t = text
                val ctx = context
                if (!t.isBlank()) {
                    try {
                        val cm = ctx.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as? ClipboardManager
                        // If the clipboard service is missing, the safe call skips the copy but
                        // the success toast still shows.
                        cm?.setPrimaryClip(ClipData.newPlainText("微信消息", t))
                        Toast.makeText(ctx, "已复制全文", Toast.LENGTH_SHORT).show()
                    } catch (e: Throwable) {
                        Toast.makeText(ctx, "复制失败：" + e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val clipboard = context.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as? ClipboardManager
                val clip = ClipData.newPlainText("CrashLog", text)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(context, "已复制崩溃日志到剪贴板", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
