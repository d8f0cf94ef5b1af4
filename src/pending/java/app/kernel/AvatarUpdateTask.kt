package app.kernel

import app.kernel.functions.ComposableFunction2

class AvatarUpdateTask(
    val errorMsg: String,
    val success: Boolean,
    val callback: ComposableFunction2?
) : Runnable {
    override fun run() {
        callback?.let { cb -> cb.invoke(success, if (success) "头像更新成功" else errorMsg) }
    }
}
