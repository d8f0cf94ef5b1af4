/*
 * Shows a QR code screen and turns text into a QR bitmap. The screen keeps two states, the encoded
 * content and a status text. It launches FetchReceiveQrCode with both states and passes the same
 * states to QrCodeCard for display. createQrBitmap asks for a 320 by 320 bit matrix and copies it
 * into an ARGB bitmap.
 */
package app.ui.screen

import android.graphics.Bitmap
import android.graphics.Color

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.util.AppHelpers
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import com.google.zxing.EncodeHintType

@Composable
fun qrCodeScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val contentState = remember { mutableStateOf("") }
    val textState = remember { mutableStateOf("正在获取二维码…") }
    @Suppress("UNCHECKED_CAST")
    val fetchQrCode = remember { FetchReceiveQrCode(contentState, textState, null) as suspend CoroutineScope.() -> Unit }
    // Keyed on Unit, so the fetch starts once on entering composition and is cancelled on leaving.
    LaunchedEffect(Unit, fetchQrCode)
    Box(modifier = modifier.fillMaxSize().background(ColorPalette.black)) {
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            QrCodeCard(onBack, contentState, textState)(this)
        }
    }
}

fun createQrBitmap(content: String): Bitmap? {
    return try {
        val pairs = arrayOf(
            Pair(EncodeHintType.MARGIN, 1),
            Pair(EncodeHintType.CHARACTER_SET, "UTF-8")
        )
        // A margin of 1 keeps the quiet zone small; UTF-8 lets non-ASCII content encode.
        val encodeQrCode = AppHelpers.encodeQrCode(content, BarcodeFormat.QR_CODE, 320, 320, pairs.toMap())
        val height = encodeQrCode.height
        val width = encodeQrCode.width
        val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Set bits become black pixels and clear bits white, so a 320 by 320 result takes 102,400
        // setPixel calls.
        for (x in 0 until width) {
            for (y in 0 until height) {
                createBitmap.setPixel(x, y, if (encodeQrCode.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        createBitmap
    } catch (_: Throwable) {
        null
    }
}
