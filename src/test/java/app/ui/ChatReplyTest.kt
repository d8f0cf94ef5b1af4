package app.ui

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.KidScreen
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.semanticNodes
import app.kernel.AlitaKernel
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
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
    private lateinit var screen: KidScreen

    @Test
    fun aQuotedReplyGoesOutAsAQuoteOfItsSender() {
        val (s, room) = family()
        screen.touch("g6")
        screen.tap("引用")
        send("yes")
        val quote = s.messagesOf(DAD, room).last().content
        assertTrue(quote, quote.contains("<title>yes</title>") && quote.contains("<displayname>Mom</displayname>"))
        // the kernel's copy of the sent quote, shown in the chat
        val shown = screen.activity.actionModel.messages.value.last()
        assertEquals(listOf("yes", "Mom", "g6"), listOf(shown.content, shown.quotedSender, shown.quotedContent))
    }

    @Test
    fun quotingMyOwnMessageNamesMe() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "hi")
        screen = KidScreen(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRA_TARGET_USER", MOM))
        screen.tapBar(0)
        send("keep this")
        screen.touch("keep this")
        screen.tap("引用")
        send("as I said")
        val quote = s.messagesOf(MOM, ME).last().content
        assertTrue(quote, quote.contains("<displayname>Kid</displayname>"))
    }

    @Test
    fun aGroupReplyMentionsThePickedMember() {
        val (s, room) = family()
        // The input bar's first button types.
        screen.tapBar(0)
        screen.tap("提到群友")
        screen.tap("Dad")
        screen.type("dinner")
        // 发送 lies below the 将 @Dad row: a finger drags the page up, then taps 发送 where it is drawn
        screen.swipe(0.5f, 0.7f, 0f, -0.04f)
        val v = screen.activity.window.decorView
        val at = semanticNodes(v).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "发送" }.boundsInWindow.center
        screen.swipe(at.x / v.width, at.y / v.height, 0f, 0f)
        KidSession.settle(1000)
        assertEquals("dinner", s.messagesOf(DAD, room).last().content.substringAfter(":\n"))
        assertTrue(AlitaKernel.kernelLogs.any { it.message.endsWith("@1 人: $DAD") })
        // the watch's own copy, as its SDK stores it, names Dad among the mentioned
        val own = AlitaKernel.messageManager!!.getMessageList(room, 0L, 1, 0L, AlitaDefineEntity.OrderType.kOrderTypeDesc).msgList.single()
        assertTrue(own.msgSource, own.content.endsWith("dinner") && own.msgSource.contains("<atuserlist>$DAD</atuserlist>"))
    }

    /** Mom's group with Dad and the watch, six messages from Mom, open on the watch. */
    private fun family(): Pair<AlitaServer, String> {
        val s = KidSession.login()
        AlitaKernel.kernelLogs.clear()
        s.registerAccount(DAD, "Dad", "dad01")
        val room = s.createRoom(MOM, "Family", ME, DAD)
        for (i in 1..6) s.sendText(MOM, room, "g$i")
        screen = KidScreen(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRA_TARGET_USER", room))
        return Pair(s, room)
    }

    private fun send(text: String) {
        screen.type(text)
        screen.tap("发送")
        KidSession.settle(1000)
    }
}
