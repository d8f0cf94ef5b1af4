package app.chat

import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer

/**
 * Test support (not a test): logs the kernel in as [ME] the way the login screen does (QR code
 * scanned and confirmed on the stand-in server). The kernel is an object that outlives a test in
 * Robolectric's sandbox, so its start flags are cleared first and it starts on this test's App.
 */
object KidSession {
    const val ME = "wxid_kid"
    const val MOM = "wxid_mom"

    val server: AlitaServer get() = AlitaServer.get()

    fun login(): AlitaServer {
        val s = server
        s.registerAccount(ME, "Kid", "kid01")
        s.registerAccount(MOM, "Mom", "mom01")
        s.addFriendship(ME, MOM)
        AlitaKernel.initialized = false
        AlitaKernel.appContext = null
        AlitaKernel.loggedIn = false
        AlitaKernel.currentTalker = ""
        AlitaKernel.backgroundMode = false
        for (m in listOf(AlitaKernel.displayTextCache, AlitaKernel.lastMessageTimes, AlitaKernel.chatDrafts, AlitaKernel.deletedTimes, AlitaKernel.cache))
            m.clear()
        for (m in listOf(AlitaKernel.countedUnreadMsgIds, AlitaKernel.mentionedConversations, AlitaKernel.activeKeys2)) m.clear()
        AlitaKernel::class.java.getDeclaredField("previewTimes").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        app.icons.ConversationStore.messageCache.clear()
        app.voice.VoiceTranscriber.resultsFlow.value = emptyMap()
        // View models of earlier tests were never cleared; their listeners go with them.
        AlitaKernel.listeners.removeIf { it.javaClass.simpleName in setOf("ViewModelCallbacks", "UserInfoListener") }
        AlitaKernel.qrCodeState = QrCodeState()
        AlitaKernel.loginMode = LoginMode.INDEPENDENT_QR
        AlitaKernel.initKernel(RuntimeEnvironment.getApplication())
        settle()
        val uuid = s.latestQrCode()
        assertTrue(s.scanQrCode(uuid, ME, "Kid") && s.confirmQrCode(uuid))
        settle(3000)
        assertTrue("logged in", AlitaKernel.currentUser.isLoggedIn && AlitaKernel.currentUser.username == ME)
        return s
    }

    /** Lets the kernel's worker thread and the main looper run for [ms] of looper time. */
    fun settle(ms: Long = 500) {
        var left = ms
        do {
            drainWorker()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            drainWorker()
            left -= 100
        } while (left > 0)
    }

    /** Waits (at most 5 s) for work on other threads, e.g. the view models' IO coroutines. */
    fun until(done: () -> Boolean) {
        var n = 0
        while (!done() && n++ < 250) {
            Thread.sleep(20)
            settle(100)
        }
    }

    fun drainWorker() {
        val latch = CountDownLatch(1)
        AlitaKernel.executor.execute { latch.countDown() }
        latch.await(10, TimeUnit.SECONDS)
    }
}

/** Starts the main screen and opens the chat with [who] as the chat list does. */
fun openChat(who: String): com.brinorex.wxkids.MainActivity {
    val activity = org.robolectric.Robolectric.buildActivity(com.brinorex.wxkids.MainActivity::class.java).setup().get()
    app.ui.EnterConversationJob(activity, com.brinorex.wxkids.data.model.ActiveChat(who, who))
    val vm = activity.actionModel
    val stored = app.kernel.AlitaKernel.queryMessages(vm.maxMessageCount, who).size
    KidSession.until { vm.messages.value.size >= stored }
    KidSession.settle()
    return activity
}
