package app.chat

import androidx.compose.runtime.mutableStateOf
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.kernel.AlitaKernel
import app.ui.ChatActionHandler
import app.ui.ChatActions
import app.ui.ChatCallbacks
import app.ui.ChatSendHandler
import app.ui.MediaMessageSender
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.alita.AlitaServer

/** The chat jobs of the program, each through the class its screen calls, the server answering. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private lateinit var s: AlitaServer

    private fun openChat(who: String = MOM) = app.chat.openChat(who)

    private fun theirs(who: String = MOM, conv: String = ME) = s.messagesOf(who, conv)

    private fun file(name: String, bytes: ByteArray) =
        File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun openingAChatLoadsItsMessagesAndReadsIt() {
        s = KidSession.login()
        s.sendText(MOM, ME, "one")
        s.sendText(MOM, ME, "two")
        settle()
        val vm = openChat().actionModel
        assertEquals(listOf("one", "two"), vm.messages.value.map { it.content })
        assertEquals(0, AlitaKernel.loadConversations().single { it.username == MOM }.unreadCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
    fun aMessageArrivingInTheOpenChatStaysThroughItsReloads() {
        s = KidSession.login()
        s.sendText(MOM, ME, "hi")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        val vm = screen.activity.actionModel
        s.sendText(MOM, ME, "are you there")
        settle(5000)
        assertEquals(listOf("hi", "are you there"), vm.messages.value.map { it.content })
    }

    @Test
    fun textWithMentionReachesTheGroup() {
        s = KidSession.login()
        s.registerAccount("wxid_dad", "Dad", "dad01")
        val room = s.createRoom(MOM, "Family", ME, "wxid_dad")
        settle()
        val activity = openChat(room)
        ChatCallbacks(activity, 0).invoke("@Dad dinner", listOf("wxid_dad"))
        settle()
        assertEquals("@Dad dinner", theirs("wxid_dad", room).last().content.substringAfter(":\n"))
        assertTrue(activity.actionModel.messages.value.last().isOutgoing)
    }

    @Test
    fun recordedVoiceIsSent() {
        s = KidSession.login()
        val activity = openChat()
        val amr = file("rec.amr", "#!AMR\n".toByteArray() + ByteArray(600))
        ChatCallbacks(activity, 0).invoke(amr.path, 2400)
        settle()
        val sent = theirs().last()
        assertEquals(AlitaServer.TYPE_VOICE, sent.msgType)
        assertEquals(2400, sent.mediaLen)
        assertEquals(34, activity.actionModel.messages.value.last().msgType)
    }

    @Test
    fun receivedVoiceIsDownloadedToAFile() {
        s = KidSession.login()
        s.sendVoice(MOM, ME, "#!AMR\n".toByteArray() + ByteArray(900), 3000, "come home")
        settle()
        val voice = AlitaKernel.queryMessages(10, MOM).single()
        AlitaKernel.downloadVoice(voice.msgId)
        settle()
        val path = AlitaKernel.queryMessages(10, MOM).single().imagePath
        assertTrue(path, File(path).length() > 0)
        assertEquals(3, voice.voiceDurationSec)
    }

    @Test
    fun emojiIsPickedAndSent() {
        s = KidSession.login()
        s.sendEmoji(MOM, ME, "0123456789abcdef0123456789abcdef")
        settle()
        val activity = openChat()
        ChatSendHandler(activity, mutableStateOf<Any?>(true), 0).invoke("0123456789abcdef0123456789abcdef")
        settle()
        assertEquals(AlitaServer.TYPE_EMOJI, theirs().last().msgType)
        assertTrue(theirs().last().content.contains("0123456789abcdef0123456789abcdef"))
    }

    @Test
    fun pickedImageIsSentWholeAndAVideoToo() {
        s = KidSession.login()
        val activity = openChat()
        val bmp = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)
        val png = File(activity.cacheDir, "photo.png")
        png.outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        MediaMessageSender(activity, mutableStateOf(true), mutableStateOf(true), 0).invoke(png.path)
        settle()
        val sent = theirs().last()
        assertEquals(AlitaServer.TYPE_IMAGE, sent.msgType)
        assertEquals(png.length().toInt(), sent.mediaLen)

        val mp4 = file("clip.mp4", ByteArray(2048))
        MediaMessageSender(activity, mutableStateOf(true), mutableStateOf(true), 1).invoke(mp4.path)
        settle()
        assertTrue(theirs().any { it.msgType == AlitaServer.TYPE_VIDEO })
    }

    @Test
    fun messageActionsRecallDeleteQuoteAndClear() {
        s = KidSession.login()
        s.sendText(MOM, ME, "from mom")
        settle()
        val activity = openChat()
        val vm = activity.actionModel
        vm.sendMessage("oops", emptyList())
        settle(3000)
        // The chat's own copy, as its menu hands it on: it holds the sent message's id.
        val oops = vm.messages.value.last { it.content == "oops" }
        ChatActionHandler(activity, 1).invoke(oops)
        settle()
        assertFalse(theirs().any { it.content == "oops" })

        // The kernel's copy: the chat's list may be mid-refresh after the recall.
        val fromMom = AlitaKernel.queryMessages(20, MOM).first { it.content == "from mom" }
        ChatSendHandler(activity, mutableStateOf<Any?>(Pair(fromMom, "Mom")), 2).invoke("ok")
        settle()
        assertTrue(theirs().last().content, theirs().last().content.contains("<title>ok</title>"))

        assertEquals(true, ChatActionHandler(activity, 2).invoke(fromMom))
        assertFalse(AlitaKernel.queryMessages(20, MOM).any { it.msgId == fromMom.msgId })

        assertEquals(true, ChatActions(activity, 2))
        settle()
        assertTrue(AlitaKernel.queryMessages(20, MOM).isEmpty())
        assertEquals(emptyList<Any>(), vm.messages.value)
        assertTrue(theirs().isNotEmpty())
    }
}
