/*
 * Delivers one ChatMessage to every kernel listener's onMessageReceived. Every kind, including
 * unknown ones, takes the same path, so kind does not change what listeners receive.
 */
package app.kernel

import com.brinorex.wxkids.data.model.ChatMessage

internal class MessageNotifier(
    private val message: ChatMessage,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> for (l in AlitaKernel.listeners) l.onMessageReceived(message)
            1 -> for (l in AlitaKernel.listeners) l.onMessageReceived(message)
            else -> for (l in AlitaKernel.listeners) l.onMessageReceived(message)
        }
    }
}
