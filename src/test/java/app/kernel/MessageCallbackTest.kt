package app.kernel

import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.chat.openChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How incoming messages reach the chat list: unread counts, @-mentions and group senders. */
@RunWith(RobolectricTestRunner::class)
class MessageCallbackTest {

    @Test
    fun unreadCountsEachMessageOnceAndNoneInTheOpenChat() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "a")
        s.sendText(MOM, ME, "b")
        settle()
        assertEquals(2, AlitaKernel.unreadCounts[MOM])
        openChat(MOM)
        s.sendText(MOM, ME, "c")
        settle()
        assertEquals(null, AlitaKernel.unreadCounts[MOM])
        assertEquals(0, AlitaKernel.loadConversations().single { it.username == MOM }.unreadCount)
    }

    @Test
    fun aGroupMessageNamingMeIsFlaggedAndShownWithoutItsSenderPrefix() {
        val s = KidSession.login()
        val room = s.createRoom(MOM, "Family", ME)
        settle()
        s.sendText(MOM, room, "@Kid dinner")
        s.sendText(MOM, room, "plain")
        settle()
        assertTrue(AlitaKernel.loadConversations().single { it.username == room }.mentionsMe)
        val messages = AlitaKernel.queryMessages(10, room)
        val first = messages.single { it.content.endsWith("dinner") }
        val second = messages.single { it.content.endsWith("plain") }
        assertEquals("@Kid dinner", first.content)
        assertEquals(MOM, first.fromUser)
        assertEquals("Mom", first.senderDisplayName)
        assertTrue(first.mentionsMe)
        assertFalse(second.mentionsMe)
        openChat(room)
        assertFalse(AlitaKernel.loadConversations().single { it.username == room }.mentionsMe)
    }
}
