package app.kernel

import android.os.Looper
import app.chat.HomeViewModel
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.QrStatus
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginQrCodeNotifyStatus
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity.UnifyError
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer
import app.chat.KidSession
import app.chat.KidSession.settle
import app.chat.KidSession.start

/**
 * A1 QR login, A2 auto login, A3 session ready, A22 logout, through AlitaKernel, QrLoginCallback
 * and HomeViewModel, with App started and AlitaServer's phone scanning and confirming.
 */
@RunWith(RobolectricTestRunner::class)
class KernelLoginTest {

    private val server get() = AlitaServer.get()

    @Before
    fun freshKernel() = KidSession.fresh(LoginMode.WATCH_BIND)

    /** The parent's phone scans and confirms the code the watch shows. */
    private fun scanAndConfirm() = KidSession.scanIn(KidSession.DAD, "爸爸")

    @Test
    fun qrLoginBindsTheWatchAndLogsItIn() {
        start()
        val shown = AlitaKernel.qrCodeState
        assertEquals(QrStatus.WAITING_SCAN, shown.status)
        assertTrue(File(shown.qrPath).length() > 0)
        scanAndConfirm()
        val user = AlitaKernel.currentUser
        assertEquals(QrStatus.LOGGED_IN, AlitaKernel.qrCodeState.status)
        assertTrue(user.isLoggedIn)
        assertTrue(AlitaKernel.sessionActive)
    }

    @Test
    fun autoLoginAtStartResumesTheStoredAccount() {
        start()
        scanAndConfirm()
        val first = AlitaKernel.currentUser.username
        freshKernel() // the process starts again
        start()
        settle(1000)
        assertEquals(QrStatus.LOGGED_IN, AlitaKernel.qrCodeState.status)
        assertEquals(first, AlitaKernel.currentUser.username)
        assertNull(server.latestQrCode())
    }

    @Test
    fun sessionReadyFillsTheHomeScreen() {
        val vm = HomeViewModel()
        start()
        scanAndConfirm()
        val watch = AlitaKernel.currentUser.username
        server.sendText("wxid_dad", watch, "放学了吗")
        vm.startSync()
        settle(1000)
        assertEquals(watch, vm.currentUser.value.username)
        val chat = vm.conversations.value.single { it.username == "wxid_dad" }
        assertTrue(chat.lastMsgDigest.contains("放学了吗"))
        assertTrue(vm.contacts.value.any { it.username == "wxid_dad" })
    }

    @Test
    fun logoutEndsTheSessionAndShowsANewCode() {
        start()
        scanAndConfirm()
        val vm = HomeViewModel()
        settle(1000)
        runBlocking { app.auth.LogoutLambda(vm) }
        settle()
        assertFalse(vm.currentUser.value.isLoggedIn)
        assertTrue(vm.conversations.value.isEmpty())
        assertFalse(AlitaKernel.currentUser.isLoggedIn)
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status)
        assertTrue(server.latestQrCode() != null)
        // the stored account is gone: the next start has nothing to log in with
        assertNull(AlitaKernel.getLatestUser())
    }

    // ------------------------------------------------------------ rules the jobs rest on

    @Test
    fun scannedCodeShowsWhoScannedAndCancelExpiresIt() {
        start()
        val uuid = server.latestQrCode()
        server.scanQrCode(uuid, "wxid_dad", "爸爸")
        settle(1000)
        assertEquals(QrStatus.SCANNED, AlitaKernel.qrCodeState.status)
        assertEquals("爸爸", AlitaKernel.qrCodeState.qrCode)
        // the phone turns the login down: a late notice right after the code was shown is ignored,
        AlitaKernel.lastSyncTime2 = System.currentTimeMillis()
        server.cancelQrCode(uuid)
        settle(2000)
        assertEquals(QrStatus.SCANNED, AlitaKernel.qrCodeState.status)
        // one 6 s after it is acted on, and the code waits for the user's refresh
        AlitaKernel.lastSyncTime2 = System.currentTimeMillis() - 6001
        settle(2000)
        assertEquals(QrStatus.EXPIRED, AlitaKernel.qrCodeState.status)
        AlitaKernel.startQrLogin(LoginMode.INDEPENDENT_QR, false)
        settle()
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status)
        assertNotEquals(uuid, AlitaKernel.qrCodeState.uuid)
    }

    @Test
    fun loginQrModeLogsInThePhonesOwnAccount() {
        start()
        AlitaKernel.startQrLogin(LoginMode.INDEPENDENT_QR, true)
        settle()
        scanAndConfirm()
        assertEquals(QrStatus.LOGGED_IN, AlitaKernel.qrCodeState.status)
        assertEquals("爸爸", AlitaKernel.currentUser.nickname)
    }

    @Test
    fun confirmedOrLoggedInIsNeverDowngradedByExpiry() {
        for (s in listOf(QrStatus.CONFIRMED, QrStatus.LOGGED_IN, QrStatus.FETCHING)) {
            AlitaKernel.qrCodeState = QrCodeState(status = s)
            QrLoginCallback.handleQrStatus("t", LoginQrCodeNotifyStatus.kTimeOut, null)
            assertEquals(s, AlitaKernel.qrCodeState.status)
        }
    }

    @Test
    fun kickedOutGoesBackToTheQrCode() {
        start()
        scanAndConfirm()
        server.kickOut(AlitaKernel.currentUser.username)
        settle(1000)
        assertFalse(AlitaKernel.currentUser.isLoggedIn)
        assertFalse(AlitaKernel.sessionActive)
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status)
    }

    @Test
    fun autoLoginRejectedAsStaleStateFallsBackToTheQrCode() {
        start()
        scanAndConfirm()
        val watch = AlitaKernel.currentUser.username
        server.kickOut(watch)
        freshKernel()
        start()
        settle(1000)
        assertFalse(AlitaKernel.autoLoginEnabled)
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status)
        // a phone scan logs the same watch account in again
        scanAndConfirm()
        assertEquals(watch, AlitaKernel.currentUser.username)
    }

    @Test
    fun autoLoginFailureWithAStoredAccountRetriesWithGrowingDelays() {
        start()
        scanAndConfirm()
        AlitaKernel.contactsLoaded2 = false // as at a start, before the session is loaded
        val looper = shadowOf(Looper.getMainLooper())
        val err = UnifyError.newBuilder().setErrorCode(-1).setContent("network down").build()
        val delays = (1..6).map {
            AlitaKernel.autoLoginRetryCount = it - 1
            ShadowLooper.idleMainLooper()
            AlitaKernel.mainHandler.removeCallbacksAndMessages(null)
            QrLoginCallback.onAutoLoginComplete(0L, err)
            ShadowLooper.idleMainLooper()
            looper.nextScheduledTaskTime.toMillis() - android.os.SystemClock.uptimeMillis()
        }
        assertEquals(listOf(5_000L, 10_000L, 20_000L, 40_000L, 60_000L, 60_000L), delays)
        // the first retry runs auto login, which succeeds and counts back to 0
        AlitaKernel.autoLoginRetryCount = 0
        QrLoginCallback.onAutoLoginComplete(0L, err)
        settle(6_000)
        assertEquals(0, AlitaKernel.autoLoginRetryCount)
        assertTrue(AlitaKernel.autoLoginEnabled)
        assertEquals(QrStatus.LOGGED_IN, AlitaKernel.qrCodeState.status)
        // after more than 3 failed tries and 5 retries the kernel gives up and shows a QR code
        AlitaKernel.contactsLoaded2 = false
        AlitaKernel.autoLoginRetryCount = 4
        AlitaKernel.loginRetryCount = 5
        QrLoginCallback.onAutoLoginComplete(0L, err)
        settle(60_000)
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status)
    }
}
