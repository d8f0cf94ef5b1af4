/*
 * Waits 300 ms, then asks the view model to poll for new messages.
 */
package app.auth

import app.chat.ChatViewModel

import kotlinx.coroutines.delay

class ShortDelayRefresh(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() {
        delay(300L)
        viewModel.pollNewMessages()
    }
}
