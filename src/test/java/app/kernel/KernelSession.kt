package app.kernel

import com.brinorex.wxkids.data.model.LoginMode
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer

/** Test support: the kernel logged in, by a QR code the stand-in server scans, as a named account. */
object KernelSession {

    /** Runs the kernel's worker and the main looper (advancing [ms]) until both are idle. */
    fun settle(ms: Long = 0) {
        repeat(6) {
            AlitaKernel.executor.submit {}.get(5, TimeUnit.SECONDS)
            ShadowLooper.idleMainLooper(ms / 6 + 1, TimeUnit.MILLISECONDS)
        }
    }

    /** A kernel as in a new process (the object outlives each test), logged in as [user]. */
    fun login(user: String, nickname: String): AlitaServer {
        with(AlitaKernel) {
            listOf(friendRequestCache, deletedTimes, deletedContacts, lastMessageTimes, displayTextCache, chatDrafts).forEach { it.clear() }
            blockedUsers.clear()
            callRoomId = ""
            listOf(initFlag, callActive, avatarSyncRunning, acceptGuard, hangupInProgress).forEach { it.set(false) }
            backgroundMode = false; inCall = false; callAnswered = false; callDialing = false; cancelPending = false
            currentCallId = ""
            cancelAutoLoginCheck()
            initialized = false
            loggedIn = false
            loginMode = LoginMode.INDEPENDENT_QR
            initKernel(RuntimeEnvironment.getApplication())
        }
        settle()
        return scanIn(user, nickname)
    }

    /** The phone of [user] scans and confirms the QR code the kernel shows now. */
    fun scanIn(user: String, nickname: String): AlitaServer {
        val server = AlitaServer.get()
        server.registerAccount(user, nickname, "${user}_id")
        val qr = server.latestQrCode() ?: error("no QR code shown")
        check(server.scanQrCode(qr, user, nickname) && server.confirmQrCode(qr))
        settle(3000)
        check(AlitaKernel.currentUser.isLoggedIn && AlitaKernel.currentUser.nickname == nickname) { "login did not complete" }
        return server
    }
}
