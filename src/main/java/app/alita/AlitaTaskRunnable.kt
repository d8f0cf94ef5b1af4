package app.alita

import app.kernel.AlitaKernel

/**
 * Main-thread steps after a kernel call, chosen by [kind]:
 * 1 reports a deleted custom emoji (its md5 in [value]) to [target] as (true, 已删除);
 * 2 reports a failed deletion to [target] as (false, the message of the Throwable in [value]);
 * 10 runs 400 ms after a friend request was accepted (target: the contact manager, value: the
 * username) and re-reads the friend requests, so the accepted one is shown as handled.
 */
class AlitaTaskRunnable(
    private val target: Any?,
    private val value: Any?,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            1 -> (target as (Any?, Any?) -> Unit).invoke(true, "已删除")
            2 -> (target as (Any?, Any?) -> Unit).invoke(false, (value as Throwable).message ?: "")
            else -> {
                AlitaKernel.log("AlitaKernel", "\ud83d\udc64 刷新好友申请: " + value, false)
                AlitaKernel.syncFriendRequests(true)
            }
        }
    }
}
