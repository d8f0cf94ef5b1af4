package app.chat.ui

/** 回调保存结果提示. */
class DeferredAction(val kind: Int, val flag: Boolean, val payload: Any) : Runnable {
    override fun run() {
        // Every kind casts payload to a (Boolean, String) callback and passes true with the
        // video or picture saved message, as flag says.
        when (kind) {
            else -> { val msg = if (flag) "视频已保存至相册" else "图片已保存至相册"; (payload as (Boolean, String) -> Unit).invoke(true, msg) }
        }
    }
}
