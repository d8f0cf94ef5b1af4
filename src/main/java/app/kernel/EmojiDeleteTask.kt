package app.kernel

/** Hands a custom emoji delete that could not start to its result on the main thread; [code] names the step. */
class EmojiDeleteTask(private val result: (Boolean, String) -> Unit, private val code: Int) : Runnable {
    override fun run() = result(false, "删除失败，请稍后重试")
}
