package app.ui

import androidx.compose.runtime.mutableStateOf
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.chat.KidSession.settle
import app.chat.openChat
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ChatMessage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guards of the chat screen's send and delete handlers. */
@RunWith(RobolectricTestRunner::class)
class ChatHandlersTest {

    @Test
    fun theSameEmojiTwiceSendsOnceButAQuoteStillGoes() {
        val s = KidSession.login()
        val activity = openChat(MOM)
        val md5 = "0123456789abcdef0123456789abcdef"
        val closed = mutableStateOf<Any?>(true)
        ChatSendHandler(activity, closed, 0).invoke(md5)
        ChatSendHandler(activity, closed, 0).invoke(md5)
        ChatSendHandler(activity, mutableStateOf<Any?>(Pair(ChatMessage(msgId = 5, fromUser = MOM, content = "x"), "Mom")), 2).invoke("ok")
        settle()
        assertEquals(listOf(47, 49), s.messagesOf(MOM, ME).map { it.msgType })
        assertEquals(false, closed.value)
    }

    @Test
    fun voiceNeedsAFileAndAnOpenChatAndIsShownAtMostAMinute() {
        val s = KidSession.login()
        val activity = openChat(MOM)
        val amr = File(activity.cacheDir, "long.amr").apply { writeBytes("#!AMR\n".toByteArray() + ByteArray(300)) }
        // The kernel's refreshes may replace the list at any time, so every list shown is recorded.
        val shown = java.util.concurrent.CopyOnWriteArrayList<ChatMessage>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { activity.actionModel.messages.collect { shown += it } }
        ChatCallbacks(activity, 0).invoke("", 2000)
        ChatCallbacks(activity, 0).invoke(amr.path, 95_000)
        watch.cancel()
        assertEquals(60, shown.first { it.msgType == 34 && it.sendStatus == 0 }.voiceDurationSec)
        activity.actionModel.conversationName = ""
        ChatCallbacks(activity, 0).invoke(amr.path, 2000)
        settle()
        assertEquals(1, s.messagesOf(MOM, ME).size)
    }

    @Test
    fun deletingAMessageTheKernelDoesNotHoldKeepsTheList() {
        KidSession.login()
        val activity = openChat(MOM)
        val ghost = ChatMessage(msgId = 987654, conversationName = MOM, content = "ghost")
        activity.actionModel.messages.value = listOf(ghost)
        assertEquals(false, ChatActionHandler(activity, 2).invoke(ghost))
        assertEquals(listOf(ghost), activity.actionModel.messages.value)
        assertTrue(AlitaKernel.deleteLocalMessage(987654).not())
    }
}
