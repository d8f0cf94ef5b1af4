package app.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.kernel.AlitaKernel
import app.ui.ChatActionHandler
import com.brinorex.wxkids.MainActivity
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

    /** Lets the looper run and draws the window (Compose lays out while drawing). */
    private fun draw(a: MainActivity, rounds: Int = 10) = repeat(rounds) {
        settle(100)
        val v = a.window.decorView
        v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    private fun nodes(v: View) = semanticNodes(v)

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""

    private fun shows(a: MainActivity, s: String) = nodes(a.window.decorView).any { text(it) == s }

    /** A finger drawn over the screen's middle by (dx, dy) pixels. */
    private fun swipe(a: MainActivity, dx: Float, dy: Float) {
        val root = a.window.decorView
        val x = root.width / 2f - dx / 2
        val y = root.height / 2f - dy / 2
        val t = SystemClock.uptimeMillis()
        for (i in 0..11) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 11) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val f = minOf(i, 10) / 10f
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, x + dx * f, y + dy * f, 0))
            settle(16)
        }
        draw(a)
    }

    /** Taps the node showing [s] through its clickable parent's click action. */
    private fun tap(a: MainActivity, s: String) {
        var n: SemanticsNode? = nodes(a.window.decorView).first { text(it) == s }
        while (n != null && !n.config.contains(SemanticsActions.OnClick)) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** MainActivity from the launcher, its announcement confirmed. */
    private fun start(): MainActivity = KidSession.launch().also {
        draw(it)
        tap(it, "确认")
        draw(it)
    }

    @Test
    fun hiddenChatLeavesTheList() {
        KidSession.login().sendText(MOM, ME, "hello")
        val a = start()
        val vm = a.mainViewModel
        // past the first 5 s, in which the list keeps its rows against an empty update
        settle(5000)
        ChatActionHandler(a, 5)(vm.conversations.value.single { it.username == MOM })
        KidSession.until { vm.conversations.value.none { it.username == MOM } }
        assertTrue(vm.conversations.value.none { it.username == MOM })
    }

    @Test
    fun aForwardedChatRecordShowsItsTitle() {
        KidSession.login().sendChatRecord(MOM, ME, "Trip plans", "Dad", "bring water")
        val a = start()
        swipe(a, -300f, 0f)
        assertTrue(shows(a, "[聊天记录] Trip plans"))
    }

    @Test
    fun aTextArrivingAfterLeavingTheChatCountsAsUnread() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "hello")
        val a = start()
        swipe(a, -300f, 0f)
        tap(a, "Mom")
        draw(a)
        a.onBackPressedDispatcher.onBackPressed()
        draw(a)
        s.sendText(MOM, ME, "are you back")
        KidSession.until { draw(a, 1); shows(a, "are you back") }
        assertTrue(shows(a, "1"))
    }

    @Test
    fun pinnedChatKeepsItsPinAfterTheSync() {
        KidSession.login().sendText(MOM, ME, "hello")
        val a = start()
        ChatActionHandler(a, 4)(AlitaKernel.loadConversations().single { it.username == MOM })
        settle(3000)
        assertTrue(AlitaKernel.loadConversations().single { it.username == MOM }.isTop)
    }

    @Test
    fun chatsPageShowsItsEmptyTextOnlyWhenEmptyAndATapOnItRetries() {
        val s = KidSession.login()
        val a = start()
        swipe(a, -300f, 0f)
        tap(a, "暂无消息记录")
        assertTrue("retry started", a.mainViewModel.isSyncing.value)
        s.sendText(MOM, ME, "hello")
        KidSession.until { draw(a, 1); !a.mainViewModel.isSyncing.value && shows(a, "hello") }
        assertFalse("retry ended", a.mainViewModel.isSyncing.value)
        assertTrue(shows(a, "hello"))
        assertFalse(shows(a, "暂无消息记录"))
    }

    @Test
    fun aChatOfTwoMessagesShowsItsInputBarOnASwipeDown() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "one")
        s.sendText(MOM, ME, "two")
        val a = start()
        swipe(a, -300f, 0f)
        tap(a, "Mom")
        draw(a)
        swipe(a, 0f, 150f)
        val h = a.window.decorView.height
        // the bar's first button (the keyboard) opens the text input
        val keyboard = nodes(a.window.decorView).filter {
            it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.top > h * 0.7f && text(it).isEmpty()
        }.minByOrNull { it.boundsInRoot.left }
        keyboard!!.config[SemanticsActions.OnClick].action!!.invoke()
        draw(a)
        assertTrue(nodes(a.window.decorView).any { it.config.contains(SemanticsActions.SetText) })
    }
}
