package app.ui.screen

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ChatroomCountCoroutine(
    val chatId: String,
    val memberCount: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only ids matching "@chatroom" have a member count to load.
        if (!c3.r_2.U(chatId, "@chatroom")) {
            return
        }
        // A count of zero or less leaves the current value untouched.
        val count = (withContext(d3.J_2.b, ChatroomMemberCountLoader(chatId)) as Number).toInt()
        if (count > 0) {
            memberCount.intValue = count
        }
    }
}
