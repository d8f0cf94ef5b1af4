package app.ui.screen

import android.content.Context
import android.widget.Toast

/**
 * Tells the user how a save from the message sheet ended (SaveEmojiAction): [kind] 0 an emoji
 * added to 我的表情, 1 an image or video saved to the gallery; invoked, it shows the text it is
 * handed (DeferredAction 1, the gallery save).
 */
class ActionResult(private val context: Context, private val kind: Int) : (Boolean, String) -> Unit {

    /** Status 3 the emoji was added, 4 the emoji has no md5, 0 the media file is missing. */
    fun onStatus(status: Int) = toast(
        when (status) {
            3 -> "已添加到我的表情"
            4 -> "无法识别这个表情"
            else -> "文件还没有下载，无法保存"
        }
    )

    override fun invoke(ok: Boolean, text: String) = toast(text)

    fun onError(error: Throwable) = toast((if (kind == 0) "添加表情失败：" else "保存失败：") + (error.message ?: ""))

    private fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
