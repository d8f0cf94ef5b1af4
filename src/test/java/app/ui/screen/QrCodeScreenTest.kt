package app.ui.screen

import android.graphics.Bitmap
import android.graphics.Canvas
import app.chat.KidScreen
import app.chat.KidSession
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The "my QR code" screen, opened from the profile page's 添加朋友 hub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
class QrCodeScreenTest {

    /** The screen shows the QR card the SDK answers for the account logged in. */
    @Test
    fun myQrCodeShowsTheCardOfTheAccount() {
        KidSession.login()
        val screen = KidScreen()
        screen.tap("添加朋友")
        screen.tap("我的二维码")
        val v = screen.activity.window.decorView
        val shot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        val px = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shot.width, shot.height, px))))
        assertEquals("alita://contact/${KidSession.ME}", qr.text)
    }
}
