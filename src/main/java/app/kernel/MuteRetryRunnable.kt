package app.kernel

/**
 * Sends a mute change again after a failed submission: kind 1 through the group channel, any
 * other kind through the contact flag. It is tried once.
 */
class MuteRetryRunnable(
    private val target: String,
    private val kind: Int,
    private val mute: Boolean
) : Runnable {
    override fun run() {
        val taskManager = AlitaKernel.taskManager ?: return
        if (target.isBlank()) return
        try {
            if (kind == 1) {
                val manager = AlitaKernel.chatRoomManager ?: return
                val taskId = taskManager.createTask()
                AlitaKernel.pendingRoomMuteTasks[taskId] = Pair(target, mute)
                try {
                    manager.setRoomMuteStatus(taskId, target, mute)
                } catch (e: Throwable) {
                    AlitaKernel.pendingRoomMuteTasks.remove(taskId)
                    throw e
                }
            } else {
                AlitaKernel.contactManager?.setContactMute(taskManager.createTask(), target, mute)
            }
            AlitaKernel.log("AlitaKernel", "🔕 免打扰重试已提交: $target -> $mute", false)
        } catch (e: Throwable) {
            AlitaKernel.log("AlitaKernel", "🔕 免打扰重试失败: $target ${e.message}", true)
        }
    }
}
