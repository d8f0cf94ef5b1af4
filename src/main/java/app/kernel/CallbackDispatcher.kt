/*
 * Turns a kind code and an optional text into one callback on every registered AlitaKernel
 * listener. It is a Runnable so the event can be posted to a handler: the constructor fixes both
 * values, and run picks the callback.
 */
package app.kernel

internal class CallbackDispatcher(
    private val text: String?,
    private val kind: Int
) : Runnable {
    // The id and the extra code are accepted but not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(id: Long, text: String?, extra: Int, kind: Int) : this(text, kind)

    override fun run() {
        // Kinds 0 and 1 differ only in the notice text. Kinds 10 and 11, kinds 12 to 14, and kinds
        // 8 and 15 each reach the same callback, and kind 16 and any unknown kind both report an
        // error.
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) l.onNotice(text, "内核未就绪，请稍后重", false)
            1 -> for (l in AlitaKernel.listeners) l.onNotice(text, "操作超时，请检查网络后重试", false)
            2 -> for (l in AlitaKernel.listeners) l.onUserAction(text, "内核未就绪，请稍后重", false)
            // Callbacks that take a non-null String get an empty string when text is null, while
            // the notice, user-action, call and text-received callbacks receive text as it is.
            3 -> for (l in AlitaKernel.listeners) l.onFinish(text ?: "")
            4 -> for (l in AlitaKernel.listeners) l.onMessage(text ?: "")
            5 -> for (l in AlitaKernel.listeners) l.onHangUp(text ?: "")
            // Error and retry here carry code 0, an empty message and true, whereas
            // ErrorCodeNotifier passes the real code and false.
            6 -> for (l in AlitaKernel.listeners) l.onCallError(text, 0, "", true)
            7 -> for (l in AlitaKernel.listeners) l.onCallRetry(text, 0, "", true)
            8 -> for (l in AlitaKernel.listeners) l.onTextReceived(text)
            9 -> for (l in AlitaKernel.listeners) l.onUserAction(text, "用户不存在", false)
            10 -> for (l in AlitaKernel.listeners) l.onUsernameChanged(text ?: "")
            11 -> for (l in AlitaKernel.listeners) l.onUsernameChanged(text ?: "")
            12 -> for (l in AlitaKernel.listeners) l.onRoomJoined(text ?: "")
            13 -> for (l in AlitaKernel.listeners) l.onRoomJoined(text ?: "")
            14 -> for (l in AlitaKernel.listeners) l.onRoomJoined(text ?: "")
            15 -> for (l in AlitaKernel.listeners) l.onTextReceived(text)
            16 -> for (l in AlitaKernel.listeners) l.onErrorOccurred(text ?: "")
            else -> for (l in AlitaKernel.listeners) l.onErrorOccurred(text ?: "")
        }
    }
}
