package app.ui

import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.chat.openChat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat screen's paging of older messages. */
@RunWith(RobolectricTestRunner::class)
class ChatActionsTest {

    @Test
    fun olderMessagesLoadPageByPage() {
        val s = KidSession.login()
        repeat(60) { s.sendText(MOM, ME, "m$it") }
        settle()
        // Opened once before, the chat shows its first page from the cache at once when it opens again.
        openChat(MOM)
        val activity = openChat(MOM)
        assertEquals(50, activity.actionModel.messages.value.size)
        ChatActions(activity, 1)
        // The open chat's refresh may show for a moment the list it read before the page came;
        // the checks are on the list the screen showed once the older messages were there.
        var shown = activity.actionModel.messages.value
        KidSession.until { shown = activity.actionModel.messages.value; shown.size == 60 }
        assertEquals(60, shown.size)
        assertEquals("m0", shown.first().content)
    }
}
