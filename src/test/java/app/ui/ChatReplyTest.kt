package app.ui

import app.chat.semanticNodes
import android.content.Intent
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
import androidx.compose.ui.text.AnnotatedString
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.alita.AlitaServer

/** The chat's text reply from MainActivity, acted on through its screens as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class ChatReplyTest {
    private val DAD = "wxid_dad"
    private lateinit var activity: MainActivity
    private val root: View get() = activity.window.decorView

    @Test
    fun aQuotedReplyGoesOutAsAQuoteOfItsSender() {
        val (s, room) = family()
        touch("g6")
        tap("引用")
        send("yes")
        val quote = s.messagesOf(DAD, room).last().content
        assertTrue(quote, quote.contains("<title>yes</title>") && quote.contains("<displayname>Mom</displayname>"))
        // the kernel's copy of the sent quote, shown in the chat
        val shown = activity.actionModel.messages.value.last()
        assertEquals(listOf("yes", "Mom", "g6"), listOf(shown.content, shown.quotedSender, shown.quotedContent))
    }

    @Test
    fun quotingMyOwnMessageNamesMe() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "hi")
        open(MOM)
        activity.actionModel.sendMessage("keep this", emptyList())
        settle()
        touch("keep this")
        tap("引用")
        send("as I said")
        val quote = s.messagesOf(MOM, ME).last().content
        assertTrue(quote, quote.contains("<displayname>Kid</displayname>"))
    }

    @Test
    fun aGroupReplyMentionsThePickedMember() {
        val (s, room) = family()
        // The input bar shows once the list is scrolled off its newest message; its first button types.
        nodes().last { it.config.contains(SemanticsActions.ScrollToIndex) }.config[SemanticsActions.ScrollToIndex].action!!(3)
        settle()
        val bar = nodes().filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.top > root.height * 0.7f && it.boundsInRoot.width < 100 }
        bar.minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        settle()
        tap("提到群友")
        tap("Dad")
        send("dinner")
        assertEquals("dinner", s.messagesOf(DAD, room).last().content.substringAfter(":\n"))
        assertTrue(AlitaKernel.kernelLogs.any { it.message.endsWith("@1 人: $DAD") })
        // Dad's copy names him among the mentioned, as his kernel reads it
        assertTrue(AlitaKernel.toChatMessage(s.messagesOf(DAD, room).last(), DAD).mentionsMe)
    }

    /** Mom's group with Dad and the watch, six messages from Mom, open on the watch. */
    private fun family(): Pair<AlitaServer, String> {
        val s = KidSession.login()
        AlitaKernel.kernelLogs.clear()
        s.registerAccount(DAD, "Dad", "dad01")
        val room = s.createRoom(MOM, "Family", ME, DAD)
        for (i in 1..6) s.sendText(MOM, room, "g$i")
        open(room)
        return Pair(s, room)
    }

    private fun open(who: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRA_TARGET_USER", who)
        activity = KidSession.launch(intent)
        settle()
        if (nodes().any { text(it) == "官方公告" }) tap("确认")
    }

    private fun settle() = repeat(20) {
        KidSession.settle(100)
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    private fun nodes() = semanticNodes(root)

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""

    private fun tap(label: String) {
        var n: SemanticsNode? = nodes().last { text(it) == label }
        while (n != null && !n.config.contains(SemanticsActions.OnClick)) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** A finger on the text's bubble (the bubble opens its action menu on a tap). */
    private fun touch(label: String) {
        val b = nodes().last { text(it) == label }.boundsInWindow
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, action, b.center.x, b.center.y, 0))
        settle()
    }

    private fun send(text: String) {
        nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
        tap("发送")
        KidSession.settle(1000)
    }
}
