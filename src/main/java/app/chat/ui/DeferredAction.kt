package app.chat.ui

/** kind=0 应用 systemGestureExclusion / 其他 回调保存结果提示. */
class DeferredAction(val kind: Int, val flag: Boolean, val payload: Any) : Runnable {
    override fun run() {
        // Kind 0 needs payload to be a View. Any other kind casts it to a (Boolean, String)
        // callback and always passes true.
        when (kind) {
            else -> { val msg = if (flag) "视频已保存至相册" else "图片已保存至相册"; (payload as (Boolean, String) -> Unit).invoke(true, msg) }
        }
    }
}
