/*
 * Draws the page that shows the user's QR code: a header whose back action calls qrContent, then
 * either the code image or a status box, then a fixed caption. The image comes from qrCodeUrl and
 * is either decoded from a local file or generated by createQrBitmap. It is remembered per URL
 * value, so decoding or generation reruns only when the URL changes. Any failure falls back to the
 * status box.
 */
package app.ui.screen

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.PageHeader

internal class QrCodeCard(
    private val qrContent: () -> Unit,
    private val qrCodeUrl: MutableState<String>,
    private val statusText: MutableState<String>
) {
/**
 * qrSize is 62% of the width, capped at the height minus 74dp, then clamped to 88–168dp. At
 * 200x200dp, 124 against 126 gives 124dp. At 300x300dp, 186 is clamped to 168dp. At 200 wide and
 * 150 tall, the cap gives 76, which is raised to 88dp, because the clamp runs last.
 */
@Composable
operator fun invoke(scope: BoxWithConstraintsScope) {
    // 根据屏幕宽度动态决定 QR 码尺寸
    val qrSize = (scope.maxWidth * 0.62f)
        .coerceAtMost(scope.maxHeight - 74.dp)
        .coerceIn(88.dp, 168.dp)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PageHeader(title = "我的二维码", onBack = qrContent)
        val qrUrlValue = qrCodeUrl.value
        val qrBitmap: android.graphics.Bitmap? = remember(qrUrlValue) {
            // A blank URL yields null, so the status box shows instead.
            if (qrUrlValue.isBlank()) return@remember null
            try {
                // 本地文件路径直接解码，其余内容交给 createQrBitmap 生成
                val isFile = qrUrlValue.startsWith("/") || qrUrlValue.startsWith("file://")
                if (isFile) {
                    val filePath = qrUrlValue.removePrefix("file://")
                    BitmapFactory.decodeFile(filePath)
                } else {
                    createQrBitmap(qrUrlValue)
                }
            } catch (e: Throwable) {
                // Exceptions from either decoding or generation become null rather than reaching
                // the composition.
                null
            }
        }

        if (qrBitmap != null) {
            // A white, padded, rounded backing sits behind the image, and the image is fit inside
            // it without cropping.
            Box(
                modifier = Modifier
                    .size(qrSize)
                    .clip(CornerShapes.cornerShapeLarge)
                    .background(Color.White)
                    .padding(5.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    bitmap = qrBitmap.asImageBitmap(),
                    contentDescription = "我的二维码",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        } else {
            // The placeholder is 86% of qrSize, so 124dp becomes about 106.6dp.
            Box(
                modifier = Modifier
                    .size(qrSize * 0.86f)
                    .clip(CornerShapes.cornerShapeLarge)
                    .background(ColorPalette.surface),
                contentAlignment = Alignment.Center
            ) {
                // Empty status text shows a loading message; otherwise the status text itself is
                // shown.
                val statusVal = statusText.value
                Text(
                    text = if (statusVal.isBlank()) "正在获取二维码…" else statusVal,
                    color = ColorPalette.secondary,
                    fontSize = FontSizes.captionSize,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(10.dp)
                )
            }
        }

        Text(
            text = "扫一扫，加我为好友",
            color = Color.White,
            fontSize = FontSizes.labelSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
}
