/*
 * Runnable delivering one chat message to every listener's onChatMessage. Both mode branches make
 * the same call.
 */
package app.kernel

import com.brinorex.wxkids.data.model.ChatMessage

internal class MessageBroadcast(private val message: ChatMessage, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> AlitaKernel.listeners.forEach { it.onChatMessage(message) }
            else -> AlitaKernel.listeners.forEach { it.onChatMessage(message) }
        }
    }
}
