package app.chat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.kernel.AlitaKernel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The chat list's long-press actions and texts, and the chat's input bar, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
class ChatListScreenTest {

    @Test
    fun hiddenChatLeavesTheList() {
        KidSession.login().sendText(MOM, ME, "hello")
        val screen = KidScreen()
        val vm = screen.activity.mainViewModel
        // past the first 5 s, in which the list keeps its rows against an empty update
        settle(5000)
        screen.swipeLeft()
        screen.tap("Mom", long = true)
        screen.tap("隐藏聊天")
        KidSession.until { vm.conversations.value.none { it.username == MOM } }
        assertTrue(vm.conversations.value.none { it.username == MOM })
    }

    @Test
    fun aForwardedChatRecordShowsItsTitle() {
        KidSession.login().sendChatRecord(MOM, ME, "Trip plans", "Dad", "bring water")
        val screen = KidScreen()
        screen.swipeLeft()
        assertTrue(screen.texts().toString(), "[聊天记录] Trip plans" in screen.texts())
    }

    @Test
    fun aTextArrivingAfterLeavingTheChatCountsAsUnread() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "hello")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.settle()
        s.sendText(MOM, ME, "are you back")
        KidSession.until { screen.settle(1); "are you back" in screen.texts() }
        assertTrue(screen.texts().toString(), "1" in screen.texts())
    }

    @Test
    fun aRowShowsTheSecondOfTwoMessagesWithinOneSecond() {
        val s = KidSession.login()
        val screen = KidScreen()
        screen.swipeLeft()
        // both within one second of the server's clock (this wall clock), begun just after it turns,
        // the row showing the first in between
        while (System.currentTimeMillis() % 1000 > 50) Thread.sleep(1)
        s.sendText(MOM, ME, "one")
        KidSession.until { screen.settle(1); "one" in screen.texts() }
        s.sendText(MOM, ME, "two")
        KidSession.until { screen.settle(1); "two" in screen.texts() }
        assertTrue(screen.texts().toString(), "two" in screen.texts())
        assertFalse(screen.texts().toString(), "one" in screen.texts())
    }

    @Test
    fun aGroupKeepsItsPreviewWhenItsChatIsOpenedAndLeft() {
        val s = KidSession.login()
        s.sendText(MOM, s.createRoom(MOM, "Class 3", ME), "homework")
        val family = s.createRoom(MOM, "Family", ME)
        // a long history ending on a chat record: its first page loads after its members
        repeat(48) { s.sendText(MOM, family, "class hello $it") }
        s.sendChatRecord(MOM, family, "Trip plans", "Dad", "bring water")
        val screen = KidScreen()
        // the groups are listed on the page after the chats
        screen.swipeLeft()
        screen.swipeLeft()
        // another group's chat first, then this one's
        screen.tap("Class 3")
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.settle()
        screen.tap("Family")
        screen.activity.onBackPressedDispatcher.onBackPressed()
        screen.settle()
        assertTrue(screen.texts().toString(), screen.texts().any { it.endsWith("[聊天记录] Trip plans") })
        assertFalse(screen.texts().toString(), "暂无新消息" in screen.texts())
    }

    @Test
    fun pinnedChatKeepsItsPinAfterTheSync() {
        KidSession.login().sendText(MOM, ME, "hello")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom", long = true)
        screen.tap("置顶聊天")
        settle(3000)
        assertTrue(AlitaKernel.loadConversations().single { it.username == MOM }.isTop)
    }

    @Test
    fun chatsPageShowsItsEmptyTextOnlyWhenEmptyAndATapOnItRetries() {
        val s = KidSession.login()
        val screen = KidScreen()
        val syncs = ArrayList<Boolean>()
        screen.activity.lifecycleScope.launch { screen.activity.mainViewModel.isSyncing.collect { syncs.add(it) } }
        screen.swipeLeft()
        screen.tap("暂无消息记录")
        assertEquals("the retry started and ended", listOf(false, true, false), syncs)
        s.sendText(MOM, ME, "hello")
        KidSession.until { screen.settle(1); "hello" in screen.texts() }
        assertTrue("hello" in screen.texts())
        assertFalse("暂无消息记录" in screen.texts())
    }

    @Test
    fun aChatStaysOnItsOlderMessagesWhenTheyLoad() {
        val s = KidSession.login()
        repeat(60) { s.sendText(MOM, ME, "m$it") }
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        val vm = screen.activity.actionModel
        // up to the oldest message of the first page, which loads the ten before it
        semanticNodes(screen.activity.window.decorView).single { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == 50 }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(49)
        KidSession.until { screen.settle(1); vm.messages.value.size == 60 }
        screen.settle()
        assertTrue(screen.texts().toString(), "m10" in screen.texts())
    }

    @Test
    fun aChatOfTwoMessagesShowsItsInputBarOnASwipeDown() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "one")
        s.sendText(MOM, ME, "two")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        // the bar's first button (the keyboard) opens the text input
        screen.tapBar(0)
        assertTrue(semanticNodes(screen.activity.window.decorView).any { it.config.contains(SemanticsActions.SetText) })
    }
}
