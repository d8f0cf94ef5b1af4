/*
 * Delivers one nullable message to each kernel listener when run, with the kind choosing the
 * callback and any fixed extra arguments.
 */
package app.kernel

internal class StatusNotifier(val message: String?, val kind: Int) : Runnable {
    // Always dispatches to the error-message listeners; id and code are not used.
    constructor(id: Long, code: Int, message: String?) : this(message, 15)

    override fun run() {
        when (kind) {
            // Kinds 0 and 2 send the same fixed notice text, one to onNotice and the other to
            // onUserAction.
            0 -> for (l in AlitaKernel.listeners) l.onNotice(message, "内核未就绪，请稍后重", false)
            1 -> for (l in AlitaKernel.listeners) l.onNotice(message, "操作超时，请检查网络后重试", false)
            2 -> for (l in AlitaKernel.listeners) l.onUserAction(message, "内核未就绪，请稍后重", false)
            // Callbacks that take a non-null string get an empty string when message is null, here
            // and in kinds 4, 9 to 13 and the default branch.
            3 -> for (l in AlitaKernel.listeners) l.onFinish(message ?: "")
            4 -> for (l in AlitaKernel.listeners) l.onHangUp(message ?: "")
            // Kinds 5 and 6 pass zero, an empty string and true after the message.
            5 -> for (l in AlitaKernel.listeners) l.onCallError(message, 0, "", true)
            6 -> for (l in AlitaKernel.listeners) l.onCallRetry(message, 0, "", true)
            7 -> for (l in AlitaKernel.listeners) l.onTextReceived(message)
            8 -> for (l in AlitaKernel.listeners) l.onUserAction(message, "用户不存在", false)
            9, 10 -> for (l in AlitaKernel.listeners) l.onUsernameChanged(message ?: "")
            11, 12, 13 -> for (l in AlitaKernel.listeners) l.onRoomJoined(message ?: "")
            14 -> for (l in AlitaKernel.listeners) l.onTextReceived(message)
            else -> for (l in AlitaKernel.listeners) l.onErrorOccurred(message ?: "")
        }
    }
}
