/*
 * Resolves a failed leave-group result (mode 0) or delete-contact result (other modes) for target.
 * Before reporting failure, it checks whether the group or contact is already gone. If so, it runs
 * the matching exit or delete path with reason "verify". Otherwise it logs the error and posts a
 * FailureNotifier to the main thread.
 */
package app.kernel

internal class QuitRetryTask(private val target: String, private val errorCode: Int, private val mode: Int, private val errorMsg: String?) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // A target listed in activeKeys2 is skipped entirely, with nothing logged or
                // posted.
                if (target !in AlitaKernel.activeKeys2) {
                    // A failed lookup counts as the group still being present
                    val stillExists = runCatching { AlitaKernel.conversationManager?.getConversation(target) != null }.getOrDefault(true)
                    if (!stillExists) {
                        AlitaKernel.onGroupChatExited(target, "verify")
                    } else {
                        AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC65 退群失\uFFFD? $target code=$errorCode msg=${errorMsg ?: ""}", true)
                        // Posting only when listeners exist avoids queuing a Runnable with no one
                        // to notify. FailureNotifier mode 0 calls onSendFailed.
                        if (AlitaKernel.listeners.isNotEmpty()) {
                            AlitaKernel.mainHandler.post(FailureNotifier(target, errorCode, 0, errorMsg))
                        }
                    }
                }
            }
            else -> {
                // A target already recorded as handled only has its error code logged as ignored.
                if (AlitaKernel.isRecentlyHandled(target)) {
                    AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC64 删除回执 code=$errorCode，但已确认删除成功，忽略该错误码", false)
                } else {
                    // A failed lookup counts as the contact still being present
                    val stillExists = runCatching { AlitaKernel.contactManager?.getContact(target) != null }.getOrDefault(true)
                    if (!stillExists) {
                        AlitaKernel.onContactDeleted(target, "verify")
                    } else {
                        AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC64 删除联系人失\uFFFD? $target code=$errorCode msg=${errorMsg ?: ""}", true)
                        if (AlitaKernel.listeners.isNotEmpty()) {
                            AlitaKernel.mainHandler.post(FailureNotifier(target, errorCode, 1, errorMsg))
                        }
                    }
                }
            }
        }
    }
}
