package app.chat

import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The send rules of the chat screen's view model. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    @Test
    fun aDoubleTapSendsOnceAndBlankOrNoChatNothing() {
        val s = KidSession.login()
        ChatViewModel().sendMessage("nobody", emptyList())
        val vm = openChat(MOM).actionModel
        vm.sendMessage("hi", emptyList())
        vm.sendMessage(" hi ", emptyList())
        vm.sendMessage("   ", emptyList())
        settle()
        assertEquals(listOf("hi"), s.messagesOf(MOM, ME).map { it.content })
        settle(200)
        vm.sendMessage("hi", emptyList())
        settle()
        assertEquals(listOf("hi", "hi"), s.messagesOf(MOM, ME).map { it.content })
    }
}
