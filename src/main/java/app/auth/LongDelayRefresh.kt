/*
 * Waits 400 ms, then asks the view model to poll for new messages.
 */
package app.auth

import app.chat.ChatViewModel

import kotlinx.coroutines.delay

class LongDelayRefresh(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() {
        delay(400L)
        viewModel.pollNewMessages()
    }
}
