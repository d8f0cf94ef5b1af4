package app.kernel

import app.ui.screen.UserInfoListener
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.UserInfo
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer

/** Test support: AlitaKernel as in a new process, and the phone "wxid_dad" that logs it in. */
object KernelHarness {

    const val DAD = "wxid_dad"

    /** AlitaKernel is a process-wide object: clears what a start finds in a new process. */
    fun fresh() {
        settle()
        AlitaKernel.initialized = false
        AlitaKernel.loggedIn = false
        AlitaKernel.qrCodeState = QrCodeState()
        AlitaKernel.currentUser = UserInfo()
        AlitaKernel.loginMode = LoginMode.WATCH_BIND
        AlitaKernel.autoLoginEnabled = true
        AlitaKernel.autoLoginRetryCount = 0
        AlitaKernel.loginRetryCount = 0
        AlitaKernel.contactsLoaded2 = false
        AlitaKernel.lastSyncTime2 = 0L
        AlitaKernel.backgroundMode = false
        AlitaKernel.listeners.removeIf { it is UserInfoListener }
        AlitaServer.get().registerAccount(DAD, "爸爸", "dad01")
    }

    /** Runs what the kernel's thread and the main looper have queued, ms of clock time on. */
    fun settle(ms: Long = 0) {
        var left = ms
        do {
            repeat(4) {
                AlitaKernel.executor.submit {}.get(10, TimeUnit.SECONDS)
                ShadowLooper.idleMainLooper()
            }
            val step = minOf(left, 500L)
            if (step > 0) ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            left -= step
        } while (left > 0 || step > 0)
    }

    fun start() {
        AlitaKernel.initKernel(RuntimeEnvironment.getApplication())
        settle()
    }

    /** Dad's phone scans and confirms the code the kernel shows. */
    fun scanAndConfirm(): String {
        val server = AlitaServer.get()
        val uuid = server.latestQrCode()
        assertTrue(server.scanQrCode(uuid, DAD, "爸爸"))
        assertTrue(server.confirmQrCode(uuid))
        settle(3000)
        return uuid
    }
}
