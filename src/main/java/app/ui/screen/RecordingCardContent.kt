/*
 * Draws the body of a voice-reply card, which switches between two layouts on isRecording. While
 * recording, it shows a red-tinted mic badge, an elapsed-seconds counter, and confirm and cancel
 * buttons that call onConfirm and onCancel. Otherwise, it shows either replyText or a default
 * prompt, plus a button that calls onRerecord. The class keeps no state of its own, so the caller
 * must recompose it with new isRecording, seconds and replyText values to change what is shown. It
 * is invoked as an extension on ColumnScope.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.PrimaryButton
import app.ui.components.VectorIcons

class RecordingCardContent(
    private val isRecording: Boolean,
    private val replyText: String?,
    private val onRerecord: () -> Unit,
    private val seconds: Int,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 40dp circular badge swaps both its background and its icon tint on isRecording.
            // The same slot signals the active state without shifting the layout.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(if (isRecording) Color(0xFF3A2326) else ColorPalette.primaryContainer),
                contentAlignment = Alignment.Center
            ) {
                VectorIcons.micVectorIcon(
                    if (isRecording) ColorPalette.error else ColorPalette.primary,
                    Modifier.size(20.dp)
                )
            }

            Spacer(Modifier.size(8.dp))

            // Only this branch reads seconds, onConfirm and onCancel. Only the else branch reads
            // replyText and onRerecord, so those values are ignored while the other state is on
            // screen.
            if (isRecording) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(ColorPalette.error)
                    )
                    Spacer(Modifier.width(6.dp))
                    // seconds is printed as given, so seconds = 7 makes the label end in 7s. The
                    // counter advances only when the caller recomposes with a new value.
                    Text(
                        text = "录音中 ${seconds}s",
                        color = Color.White,
                        fontSize = FontSizes.subtitleSize,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.size(12.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The background is clipped to buttonShape before it is filled, so the fill
                    // follows the rounded corners. The padding comes after the click modifier, so
                    // the tappable area includes the padding, not just the text.
                    Box(
                        modifier = VectorIcons.noRippleClickable(
                            Modifier
                                .fillMaxWidth()
                                .clip(CornerShapes.buttonShape)
                                .background(ColorPalette.primary),
                            onClick = onConfirm
                        ).padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "完成",
                            color = ColorPalette.onPrimary,
                            fontSize = FontSizes.tinySize,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Cancel has the same structure as confirm. It uses the muted surface colour
                    // and secondary text, and calls onCancel instead.
                    Box(
                        modifier = VectorIcons.noRippleClickable(
                            Modifier
                                .fillMaxWidth()
                                .clip(CornerShapes.buttonShape)
                                .background(ColorPalette.surfaceVariant),
                            onClick = onCancel
                        ).padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "取消",
                            color = ColorPalette.secondary,
                            fontSize = FontSizes.tinySize
                        )
                    }
                }
            } else {
                // A non-null replyText replaces the default prompt and is tinted with the error
                // colour. A null replyText falls back to the prompt in white.
                Text(
                    text = replyText ?: "语音回复",
                    color = if (replyText != null) ColorPalette.error else Color.White,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(12.dp))
                // This button only invokes onRerecord. Moving back into the recording layout
                // depends on the caller setting isRecording to true.
                PrimaryButton(
                    text = "重新录制语音",
                    onClick = onRerecord,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
