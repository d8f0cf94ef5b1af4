package app.chat

import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.UserInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer

/**
 * Test support (not a test): the program's kernel as in a new process, logged in the way the login
 * screen does it (the QR code scanned and confirmed on the stand-in server by a phone). The kernel
 * is an object that outlives a test in Robolectric's sandbox, so its start flags are cleared first
 * and it starts on this test's App.
 */
object KidSession {
    const val ME = "wxid_kid"
    const val MOM = "wxid_mom"
    const val DAD = "wxid_dad"

    val server: AlitaServer get() = AlitaServer.get()

    /** Logs the kernel in as [ME] ("Kid"), a friend of [MOM]. */
    fun login(): AlitaServer {
        val s = server
        s.registerAccount(MOM, "Mom", "mom01")
        s.registerAccount(ME, "Kid", "kid01")
        s.addFriendship(ME, MOM)
        fresh()
        start()
        scanIn(ME, "Kid")
        // A chat screen of an earlier test may have saved its list while this one started.
        app.icons.ConversationStore.messageCache.clear()
        return s
    }

    /** Screens that launch started; the next fresh() closes them, as a new process would. */
    val screens = ArrayList<org.robolectric.android.controller.ActivityController<com.brinorex.wxkids.MainActivity>>()

    /** Starts the main screen (with [intent]) as the launcher does. */
    fun launch(intent: android.content.Intent? = null): com.brinorex.wxkids.MainActivity =
        org.robolectric.Robolectric.buildActivity(com.brinorex.wxkids.MainActivity::class.java, intent).setup().also { screens.add(it) }.get()

    /** Clears what a new process would not find in the kernel; the login screen's [mode] is set. */
    fun fresh(mode: LoginMode = LoginMode.INDEPENDENT_QR) {
        wakeCompose()
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
        settle(0)
        // Writes queued on the cache thread by earlier tests would land in this test's files.
        with(app.cache.LocalCache) {
            pendingSnapshots.clear()
            conversations = null
            contacts = null
            scheduler.submit {}.get()
            cacheDir?.listFiles()?.forEach { it.delete() }
        }
        with(AlitaKernel) {
            initialized = false
            appContext = null
            loggedIn = false
            currentTalker = ""
            backgroundMode = false
            for (m in listOf(displayTextCache, lastMessageTimes, chatDrafts, deletedTimes, cache, friendRequestCache, deletedContacts))
                m.clear()
            for (m in listOf(countedUnreadMsgIds, mentionedConversations, activeKeys2, blockedUsers)) m.clear()
            AlitaKernel::class.java.getDeclaredField("previewTimes").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
            callRoomId = ""
            listOf(initFlag, callActive, avatarSyncRunning, acceptGuard, hangupInProgress).forEach { it.set(false) }
            inCall = false; callAnswered = false; callDialing = false; cancelPending = false
            currentCallId = ""
            cancelAutoLoginCheck()
            qrCodeState = QrCodeState()
            currentUser = UserInfo()
            loginMode = mode
            autoLoginEnabled = true
            autoLoginRetryCount = 0
            loginRetryCount = 0
            contactsLoaded2 = false
            lastSyncTime2 = 0L
            // View models of earlier tests were never cleared; their listeners go with them.
            listeners.removeIf { it.javaClass.simpleName in setOf("ViewModelCallbacks", "UserInfoListener") }
        }
        app.icons.ConversationStore.messageCache.clear()
        app.voice.VoiceTranscriber.resultsFlow.value = emptyMap()
    }

    /**
     * Compose's main dispatcher is one per process: a dispatch it posted after an earlier test's
     * last idle went with that test's looper, and it waits for that post for ever. It is posted again.
     */
    private fun wakeCompose() {
        val d = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        fun field(name: String) = d.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(d)
        val callback = field("dispatchCallback")
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as android.os.Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch") == true)
            (field("choreographer") as android.view.Choreographer).postFrameCallback(callback as android.view.Choreographer.FrameCallback)
    }

    /** Starts the kernel as App does, on this test's application. */
    fun start() {
        AlitaKernel.initKernel(RuntimeEnvironment.getApplication())
        settle()
    }

    /** The phone of [user] scans and confirms the QR code the kernel shows now. */
    fun scanIn(user: String, nickname: String): AlitaServer {
        val s = server
        s.registerAccount(user, nickname, "${user}_id")
        val uuid = s.latestQrCode() ?: error("no QR code shown")
        assertTrue(s.scanQrCode(uuid, user, nickname) && s.confirmQrCode(uuid))
        settle(3000)
        assertTrue("logged in", AlitaKernel.currentUser.isLoggedIn)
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
        repeat(3) {
            ShadowLooper.idleMainLooper()
            drainWorker()
        }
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
    val activity = KidSession.launch()
    app.ui.EnterConversationJob(activity, com.brinorex.wxkids.data.model.ActiveChat(who, who))
    val vm = activity.actionModel
    val stored = app.kernel.AlitaKernel.queryMessages(vm.maxMessageCount, who).size
    KidSession.until { vm.messages.value.size >= stored }
    KidSession.settle()
    return activity
}
