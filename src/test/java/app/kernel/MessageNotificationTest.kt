package app.kernel

import app.chat.KidSession
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.cache.LocalCache
import com.brinorex.wxkids.data.model.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.alita.AlitaServer

/** Notifications of incoming messages, raised by the kernel's message callback. */
@RunWith(RobolectricTestRunner::class)
class MessageNotificationTest {

    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val nm = shadowOf(manager)

    private fun session(): AlitaServer = KidSession.login().also {
        it.registerAccount("wxid_mum", "Mum", "mum")
        it.addFriendship("wxid_kid", "wxid_mum")
        KidSession.settle()
        manager.cancelAll()
    }

    private fun receive(server: AlitaServer, text: String): List<Notification> {
        manager.cancelAll()
        server.sendText("wxid_mum", "wxid_kid", text)
        KidSession.settle()
        return nm.allNotifications
    }

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @After
    fun tearDown() {
        AlitaKernel.currentTalker = ""
    }

    @Test
    fun incomingMessageNotifiesAndOpensThatChat() {
        val server = session()
        val n = receive(server, "dinner is ready").single()
        assertEquals("Mum", n.title)
        assertEquals("dinner is ready", n.text)
        assertTrue("its icon is an image", n.smallIcon.loadDrawable(RuntimeEnvironment.getApplication()) != null)
        val opened = shadowOf(n.contentIntent).savedIntent
        assertEquals("wxid_mum", opened.getStringExtra("EXTRA_TARGET_USER"))
    }

    @Test
    fun friendRequestNotifiesOnce() {
        val server = session()
        server.registerAccount("wxid_tom", "Tom", "tom")
        server.requestFriend("wxid_tom", "wxid_kid", "hi, I'm Tom")
        KidSession.settle()
        val n = nm.allNotifications.single()
        assertEquals("新的朋友：Tom", n.title)
        assertEquals("hi, I'm Tom", n.text)
    }

    @Test
    fun settingsMuteAndTheOpenChatShapeTheNotification() {
        val server = session()
        AppSettings.updateShowNotificationContent(false)
        receive(server, "secret").single().let {
            assertEquals("你收到一条新消息", it.text)
        }
        AppSettings.updateShowNotificationContent(true)

        LocalCache.setConversationMuted("wxid_mum", true)
        val muted = receive(server, "psst").single()
        assertEquals("Mum（免打扰）", muted.title)
        assertEquals("wechat_messages_silent_channel", muted.channelId)
        LocalCache.setConversationMuted("wxid_mum", false)

        AlitaKernel.currentTalker = "wxid_mum"
        assertTrue("no notification for the chat on screen", receive(server, "hi").isEmpty())
        AlitaKernel.currentTalker = ""

        AppSettings.updateNotificationEnabled(false)
        assertTrue(receive(server, "hello?").isEmpty())
        AppSettings.updateNotificationEnabled(true)
    }
}
