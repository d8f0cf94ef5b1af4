/*
 * Shows the transcribing state of a card: a spinning progress ring, a status line, an optional
 * recorded-seconds line, and a full-width pill button that calls onCancel. It is a ColumnScope
 * extension but lays everything out in its own centred Column, so callers supply only the recorded
 * seconds and the cancel action.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.pressScaleClickable

@Composable
internal fun ColumnScope.TranscribingCardContent(
    secondsRecorded: Int,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(26.dp),
            indicatorColor = ColorPalette.primary,
            strokeWidth = 2.5.dp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "正在转文字…",
            color = Color.White,
            fontSize = FontSizes.tinySize,
            fontWeight = FontWeight.Medium,
        )
        // The seconds line and its 2 dp gap appear only for a positive count. With 7 it reads 录音
        // 7s; with 0 or a negative value it is left out entirely.
        if (secondsRecorded > 0) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = "录音 ${secondsRecorded}s",
                color = ColorPalette.secondary,
                fontSize = FontSizes.captionSize,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Clipping to the circle shape before the background and click keeps the fill rounded.
        // Padding comes last, so the 9 dp of vertical space lies inside the clickable area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CornerShapes.circleShape)
                .background(ColorPalette.onPrimary)
                .pressScaleClickable(onClick = onCancel)
                .padding(vertical = 9.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "取消并重录",
                color = ColorPalette.secondary,
                fontSize = FontSizes.tinySize,
            )
        }
    }
}
