package app.ui.screen

import androidx.compose.runtime.mutableStateOf
import app.chat.KidSession
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "my QR code" screen's fetch: the card of the account logged in now. */
@RunWith(RobolectricTestRunner::class)
class FetchReceiveQrCodeTest {

    private fun fetch(): String {
        val content = mutableStateOf("")
        val status = mutableStateOf("正在获取二维码…")
        @Suppress("UNCHECKED_CAST")
        val job = FetchReceiveQrCode(content, status, null) as suspend CoroutineScope.() -> Unit
        runBlocking { job() }
        KidSession.settle()
        return content.value
    }

    /** The screen shows the image file the SDK names for the account. */
    @Test
    fun qrCodeFollowsTheAccountThatIsLoggedIn() {
        val server = KidSession.login()
        assertEquals("wxid_kid.png", File(fetch()).name)
        server.kickOut("wxid_kid")
        KidSession.settle()
        KidSession.scanIn("wxid_ann", "Ann")
        assertEquals("wxid_ann.png", File(fetch()).name)
    }
}
