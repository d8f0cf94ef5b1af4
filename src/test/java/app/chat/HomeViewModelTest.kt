package app.chat

import app.cache.LocalCache
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.kernel.AlitaKernel
import app.ui.ChatActionHandler
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat list's rules: the list kept for the next start, pinning and hiding. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Test
    fun theListIsShownFromTheCacheAtTheNextStart() {
        val s = KidSession.login()
        HomeViewModel()
        s.sendText(MOM, ME, "see you")
        settle(1000)
        KidSession.until { File(LocalCache.cacheDir, "conversations.json").exists() }
        val row = HomeViewModel().conversations.value.single { it.username == MOM }
        assertEquals("see you", row.lastMsgDigest)
        assertEquals("Mom", row.displayName)
    }

    @Test
    fun aPinnedChatComesFirstAndAHiddenOneReturnsWithANewMessage() {
        val s = KidSession.login()
        s.registerAccount("wxid_dad", "Dad", "")
        s.addFriendship(ME, "wxid_dad")
        s.sendText(MOM, ME, "one")
        s.sendText("wxid_dad", ME, "two")
        settle()
        val activity = openChat("")
        val last = AlitaKernel.loadConversations().last()
        ChatActionHandler(activity, 4).invoke(last)
        settle()
        val list = AlitaKernel.loadConversations()
        assertEquals(last.username, list.first().username)
        assertTrue(list.first().isTop)

        val other = list[1].username
        ChatActionHandler(activity, 5).invoke(list[1])
        assertTrue(other in LocalCache.getStringSet("pref_hidden_conversations"))
        s.sendText(other, ME, "again")
        settle()
        assertFalse(other in LocalCache.getStringSet("pref_hidden_conversations"))
    }
}
