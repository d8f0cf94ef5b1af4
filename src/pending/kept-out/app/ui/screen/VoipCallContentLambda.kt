/*
 * Lays out a call screen inside a box with constraints: a header pill, then a central stage, then
 * a bottom row of controls chosen by the call state. The stage shows either a video stage or a
 * pulsing avatar, followed by the name and the timer. All sizes scale from the smaller side of the
 * box, so one layout fits screens of different sizes. The speaker and mute toggles write straight
 * into the state holders passed in, which the caller owns.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.ui.components.EmojiText
import com.brinorex.wxkids.data.model.VoipCallStatus

internal class VoipCallContentLambda(
    private val isVideoCall: Boolean,
    private val avatarUrl: String,
    private val textColor: Color,
    private val isIncoming: Boolean,
    private val onHangup: () -> Unit,
    private val onAnswer: () -> Unit,
    private val isMissed: Boolean,
    private val isOutgoing: Boolean,
    private val status: VoipCallStatus,
    private val remarkName: String,
    private val nickname: String,
    private val isMuted: Boolean,
    private val timerText: String,
    private val showDialogState: MutableState<Boolean>,
    private val speakerState: MutableState<Boolean>,
    private val muteState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // The smaller of width and height drives every derived size; for a 200dp by 240dp box it
        // is 200dp.
        val scaleReference = min(boxScope.maxWidth, boxScope.maxHeight)
        // Scale relative to a 240dp reference screen
        val scale = (scaleReference / 240.dp).coerceIn(0.8f, 1.1f)
        // The video stage takes 60% of the reference and picture-in-picture takes 30%, so 120dp
        // and 60dp in the 200dp example.
        val videoStageSize = scaleReference * 0.6f
        val pipWidth = scaleReference * 0.3f
        // Control buttons start at 44dp and follow the scale, giving about 36.7dp at 0.83.
        val controlSize = 44.dp * scale
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 8.dp * scale, top = 18.dp * scale, end = 8.dp * scale, bottom = 28.dp * scale),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CallHeaderPill(
                isVideoCall,
                avatarUrl,
                textColor,
                scale
            )
            // The weighted column takes the space left between the header and the controls and
            // centers the stage within it.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                if (isVideoCall) {
                    // The video stage gets a combined flag that is true when the call is muted or
                    // outgoing.
                    VideoStage(
                        remarkName,
                        nickname,
                        videoStageSize,
                        pipWidth,
                        isMuted || isOutgoing,
                        scale
                    )
                } else {
                    AvatarWithPulse(remarkName, nickname, 58.dp * scale, isMuted, scale)
                }
                Spacer(modifier = Modifier.height((if (isVideoCall) 8.dp else 10.dp) * scale))
                // The name falls back from nickname to remark name, then to a fixed label when
                // both are blank.
                EmojiText(
                    text = nickname.ifBlank { remarkName.ifBlank { "微信通话" } },
                    color = Color.White,
                    chatFontSizeSp = 12.5f.sp * scale,
                    defaultFontSizeSp = 16.sp * scale,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.widthIn(max = 140.dp * scale)
                )
                // The timer line and its spacer appear only when the timer text has visible
                // characters.
                if (timerText.isNotBlank()) {
                    Spacer(modifier = Modifier.height(3.dp * scale))
                    Text(
                        text = timerText,
                        color = textColor,
                        fontSize = 10.5f.sp * scale,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
            when {
                // Incoming is checked first, so a call flagged as both incoming and missed shows
                // the answer and decline controls.
                isIncoming -> {
                    IncomingControls(
                        scale,
                        showDialogState.value,
                        onDecline = onHangup,
                        onAccept = onAnswer
                    )
                }
                // Missed calls show a single text button that runs the hangup handler.
                isMissed -> {
                    CallTextButton(ColorPalette.surface, scale, onHangup)
                }
                else -> {
                    // All other states get speaker, mute and hangup controls. The fifth argument
                    // is true for outgoing calls or while the status is connecting.
                    ActiveControls(
                        controlSize,
                        scale,
                        speakerState.value,
                        muteState.value,
                        isOutgoing || status == VoipCallStatus.CONNECTING,
                        {
                            speakerState.value = !speakerState.value
                        },
                        {
                            muteState.value = !muteState.value
                        },
                        onHangup
                    )
                }
            }
        }
    }
}
