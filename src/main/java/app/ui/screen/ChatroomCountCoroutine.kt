/*
 * Loads a chatroom's member count on the IO dispatcher and writes it into a Compose int state; a
 * count of zero or less leaves the value already in the state.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import app.kernel.AlitaKernel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatroomCountCoroutine(
    val chatId: String,
    val memberCount: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only ids matching "@chatroom" have a member count to load.
        if (!chatId.endsWith("@chatroom")) {
            return
        }
        val count = withContext(Dispatchers.IO) { AlitaKernel.getChatRoomMemberCount(chatId) }
        if (count > 0) {
            memberCount.intValue = count
        }
    }
}
