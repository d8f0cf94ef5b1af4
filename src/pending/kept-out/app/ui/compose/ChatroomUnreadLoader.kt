/*
 * Runs as a LaunchedEffect body: when r_2.O returns true for chatroomId and "@chatroom",
 * IntResultTask runs through withContext with J_2.b and its result is read as a count.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import d3.r_2
import e3.J_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ChatroomUnreadLoader(
    val chatroomId: String?,
    val unreadState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(`$this$LaunchedEffect`: CoroutineScope) {
        if (!r_2.O(chatroomId, "@chatroom")) {
            return
        }
        val count = (withContext(J_2.b, IntResultTask(chatroomId, null)) as Number).toInt()
        // Only positive counts are written, so zero or a negative result leaves the earlier unread
        // value in place.
        if (count > 0) {
            unreadState.intValue = count
        }
    }
}
