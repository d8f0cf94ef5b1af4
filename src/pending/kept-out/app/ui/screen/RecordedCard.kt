/*
 * Lays out the controls shown after a voice clip is recorded. A round play button shows a playing
 * indicator or a play icon, depending on `playing`. Beside it is a duration label. Below are
 * full-width send and convert-to-text pills and a small re-record link. Each tappable element
 * builds its shaped background first and passes it to `pressScaleClickable`, and each tap calls
 * one of the four callbacks unchanged.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.PlayIcon
import app.ui.components.PlayingIndicator
import app.ui.components.pressScaleClickable

/**
 * Holds only immutable inputs: `recordCount` is shown as seconds, `playing` picks the play-button
 * content, and the four callbacks are only invoked from taps.
 */
internal class RecordedCard(
    private val onRerecordClick: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val recordCount: Int,
    private val playing: Boolean,
    private val onSendClick: () -> Unit,
    private val onConvertClick: () -> Unit
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `clip` comes before `background`, so the fill is drawn inside the 38 dp circle
                // rather than as a square.
                val playBackground = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(ColorPalette.primaryContainer)
                // The fully shaped circle modifier is handed to `pressScaleClickable`, so the
                // press handling applies to the circle as a whole.
                val playClickModifier = pressScaleClickable(playBackground, onClick = onPlayClick)
                Box(modifier = playClickModifier, contentAlignment = Alignment.Center) {
                    // While playing show the animated indicator, otherwise the play icon
                    if (playing) {
                        PlayingIndicator(true, false, Modifier.size(20.dp), ColorPalette.primary)
                    } else {
                        PlayIcon(modifier = Modifier.size(17.dp), color = ColorPalette.primary)
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                // A positive count adds the seconds: a count of 7 gives "已录制 7s". A count of 0 or
                // below shows only "已录制" ("recorded").
                val labelText = if (recordCount > 0) {
                    "已录制 ${recordCount}s"
                } else {
                    "已录制"
                }
                Text(
                    text = labelText,
                    color = Color.White,
                    fontSize = FontSizes.subtitleSize,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // `spacedBy(6.dp)` puts a fixed 6 dp gap between the send and convert pills, with no
            // spacer needed.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val sendBackground = Modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.primary)
                val sendClickModifier = pressScaleClickable(sendBackground, onClick = onSendClick)
                // Padding is added after the clickable and the background, so the 10 dp vertical
                // padding is filled with the pill colour and is part of the tap target.
                Box(
                    modifier = sendClickModifier.padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "发送",
                        color = ColorPalette.primaryVariant,
                        fontSize = FontSizes.tinySize,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Same shape as the send pill but with the `onPrimary` fill, and its label is not
                // bold, which marks it as the secondary action.
                val convertBackground = Modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.onPrimary)
                val convertClickModifier = pressScaleClickable(convertBackground, onClick = onConvertClick)
                Box(
                    modifier = convertClickModifier.padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "转文字",
                        color = ColorPalette.primary,
                        fontSize = FontSizes.tinySize
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Re-record gets a clip but no background, so only the tappable area is shaped and the
            // link stays transparent.
            val rerecordBackground = Modifier.clip(CornerShapes.circleShape)
            val rerecordClickModifier = pressScaleClickable(rerecordBackground, onClick = onRerecordClick)
            // The 12/4 dp padding sits outside the clickable modifier's bounds, which enlarges the
            // tap area around the short text.
            Text(
                text = "重录",
                modifier = rerecordClickModifier.padding(horizontal = 12.dp, vertical = 4.dp),
                color = ColorPalette.secondary,
                fontSize = FontSizes.captionSize
            )
        }
    }
}
