/*
 * Builds the column content for an empty receive-code card: a centered hint at 10 sp with 15 sp
 * line height, a 9 dp gap, then a primary button wired to onPickFromGallery.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.components.PrimaryButton
import app.theme.ColorPalette

/**
 * Returns a lambda instead of emitting directly, so the caller places it inside its own column
 * scope.
 */
fun ReceiveCodeCardContent(onPickFromGallery: () -> Unit): @Composable ColumnScope.() -> Unit = {
    Text(
        "还没有收款码\n从相册选择你自己的收款二维码，\n对方扫码就能向你付款。",
        modifier = Modifier.fillMaxWidth(),
        color = ColorPalette.hintText,
        fontSize = 10.sp,
        textAlign = TextAlign.Center,
        lineHeight = 15.sp,
    )
    Spacer(Modifier.height(9.dp))
    PrimaryButton("从相册选择", onPickFromGallery)
}
