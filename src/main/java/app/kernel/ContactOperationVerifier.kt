/*
 * Checks whether a room (kind 0) or a contact (any other kind) is really gone after an operation
 * returned a code. It asks the kernel's conversation or contact manager. If the item remains, it
 * logs the code and posts an ErrorCodeNotifier to the main handler; otherwise it passes the id to
 * the kernel's quit or delete handling with the reason "verify".
 */
package app.kernel

internal class ContactOperationVerifier(
    private val roomId: String,
    private val code: Int,
    private val kind: Int,
    private val message: String?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val msg = message ?: ""
                val c = code
                val roomId = roomId
                // An id in blockedUsers ends the check with nothing logged or reported.
                if (AlitaKernel.blockedUsers.contains(roomId)) return
                // A lookup that throws counts as still present
                val stillInRoom = try {
                    // A null conversationManager also yields false here, so the room is then
                    // treated as left.
                    AlitaKernel.conversationManager?.getConversation(roomId) != null
                } catch (e: Throwable) { true }
                if (stillInRoom) {
                    AlitaKernel.log("AlitaKernel", "👥 退群失\ufffd? $roomId code=$c msg=$msg", true)
                    // Posting is skipped when no listener is registered.
                    if (AlitaKernel.listeners.isNotEmpty()) {
                        // Kind 0 makes the notifier call onCallError.
                        AlitaKernel.mainHandler.post(ErrorCodeNotifier(roomId, c, 0, message))
                    }
                } else {
                    AlitaKernel.onQuitChatRoom(roomId, "verify")
                }
            }
            else -> {
                val msg = message ?: ""
                val c = code
                val roomId = roomId
                // A recent deletion makes the code only a log line, with no lookup and no report.
                if (AlitaKernel.isRecentlyDeleted(roomId)) {
                    AlitaKernel.log("AlitaKernel", "👤 删除回执 code=$c，但已确认删除成功，忽略该错误码", false)
                } else {
                    val stillExists = try {
                        AlitaKernel.contactManager?.getContact(roomId) != null
                    } catch (e: Throwable) { true }
                    if (stillExists) {
                        AlitaKernel.log("AlitaKernel", "👤 删除联系人失\ufffd? $roomId code=$c msg=$msg", true)
                        if (AlitaKernel.listeners.isNotEmpty()) {
                            // Kind 1 makes the notifier call onCallRetry.
                            AlitaKernel.mainHandler.post(ErrorCodeNotifier(roomId, c, 1, message))
                        }
                    } else {
                        AlitaKernel.onContactDeleted(roomId, "verify")
                    }
                }
            }
        }
    }
}
