package app.ui.screen

import androidx.compose.runtime.mutableStateOf
import app.chat.KidSession
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import javax.imageio.ImageIO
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

    /** The content of the QR image file the SDK answers. */
    private fun qr(path: String): String {
        val img = ImageIO.read(File(path))
        val px = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, px)))).text
    }

    @Test
    fun qrCodeFollowsTheAccountThatIsLoggedIn() {
        val server = KidSession.login()
        assertEquals("alita://contact/wxid_kid", qr(fetch()))
        server.kickOut("wxid_kid")
        KidSession.settle()
        KidSession.scanIn("wxid_ann", "Ann")
        assertEquals("alita://contact/wxid_ann", qr(fetch()))
    }
}
