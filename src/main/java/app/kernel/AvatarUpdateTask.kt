package app.kernel

class AvatarUpdateTask(
    val errorMsg: String,
    val success: Boolean,
    val callback: ((Boolean, String) -> Unit)?
) : Runnable {
    override fun run() {
        callback?.let { cb -> cb.invoke(success, if (success) "头像更新成功" else errorMsg) }
    }
}
