package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.PageHeader
import app.ui2.TextComposables

/**
 * Payment code overlay for [mode]: PayCodeLoader fetches the code and keeps polling the binding
 * while the overlay shows; a valid code is drawn as a QR image above the status line.
 */
@Composable
fun MediaPreviewHost(mode: PaymentMode, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    val statusText = remember { mutableStateOf("") }
    val payCode = remember { mutableStateOf("") }
    val lastBindTime = remember { mutableLongStateOf(0L) }
    // Cancelled when the overlay leaves composition, which ends PayCodeLoader's polling loop.
    LaunchedEffect(mode) { PayCodeLoader(mode, statusText, payCode, lastBindTime) }
    BackHandler(onBack = onDismiss)
    Column(
        modifier = modifier.fillMaxSize().background(ColorPalette.black).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        PageHeader(title = "付款码", onBack = onDismiss)
        Spacer(Modifier.height(6.dp))
        val code = payCode.value
        val bitmap = remember(code) { if (TextComposables.isCodeValid(code)) createQrBitmap(code) else null }
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "付款码",
                modifier = Modifier.size(120.dp).background(Color.White).padding(4.dp)
            )
            Spacer(Modifier.height(6.dp))
        }
        Text(
            text = statusText.value,
            color = ColorPalette.onSecondary,
            fontSize = FontSizes.labelSize,
            textAlign = TextAlign.Center
        )
    }
}
