/*
 * Draws a Wear OS call screen for one peer, where callStatus picks the header text, the middle
 * area (a pulsing avatar, a video stage or a plain ended avatar) and the bottom controls.
 * VoipCallScreen holds the screen state (talk seconds, mute flag, speaker flag) and pushes each
 * change out through LaunchedEffect blocks to VoipAudioEngine, AlitaKernel and MicMuteApplier. The
 * helper composables below only draw and report taps through callbacks. Every size is multiplied
 * by one factor taken from the smaller screen side and passed down as scale. Answering goes
 * through requestMicAndStartCall, which makes sure RECORD_AUDIO is granted before the kernel
 * accepts the call.
 */
package app.ui.screen

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.wear.compose.material.Text
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.kernel.AlitaKernel
import app.theme.ColorPalette
import app.ui.components.WearAvatar
import app.ui.components.phoneVectorIcon
import app.ui.components.pressScaleClickable
import app.ui.components.videoCameraVectorIcon
import app.util.ListUtils
import app.util.MathUtils
import app.voice2.VoipAudioEngine
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The caller owns callStatus and callType; this composable only reads them, recomposes when they
 * change, and reports a request to leave through handleEnd.
 */
@Composable
fun VoipCallScreen(
    peerUsername: String,
    peerDisplayName: String,
    callType: VoipCallType,
    callStatus: VoipCallStatus,
    onEndCall: () -> Unit,
    isMuted: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on ringing, so a new call starts the counter at 0 and later status changes keep it. It
    // counts only TALKING time, which means it still holds the talk time once the status reaches ENDED.
    var seconds by remember(callStatus == VoipCallStatus.RINGING_IN || callStatus == VoipCallStatus.RINGING_OUT) { mutableIntStateOf(0) }
    // Speaker flag, false each time the screen enters composition and flipped by the speaker
    // button.
    var volumePressedMic by remember { mutableStateOf(false) }
    // Seeded once from VoipAudioEngine.speakerphoneDefault; the effect keyed on it writes it back.
    var volumeMinMic by remember { mutableStateOf(VoipAudioEngine.speakerphoneDefault.get()) }
    // The state object itself is handed to MicMuteApplier, so that block can read the latest value
    // rather than a captured copy.
    val micMuted = remember { mutableStateOf(false) }
    // durationInSeconds is the mute flag read and written through micMuted. Flipping it changes
    // micMuted and restarts the effect keyed on it.
    var durationInSeconds by micMuted
    // The call is accepted once the microphone is granted; the mute button keeps its own flag.
    val micPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) AlitaKernel.acceptCall() }
    // Asks for the microphone only when it has not been granted yet
    fun requestMicAndStartCall() {
        // The permission is checked at call time, not at composition, so a grant made elsewhere
        // since the last recomposition is seen.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            AlitaKernel.acceptCall()
        } else {
            // The answer arrives in the launcher callback above. On denial nothing else runs, and
            // the call stays in whatever status the caller shows.
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    // Runs on first composition and on every change of isMuted, but only a true value starts the
    // permission check and accept.
    LaunchedEffect(isMuted) {
        if (isMuted) requestMicAndStartCall()
    }
    // Also runs on first composition, so the engine is set to the earpiece (false) as soon as the
    // screen appears, before any tap.
    LaunchedEffect(volumePressedMic) {
        VoipAudioEngine.setSpeakerphoneOn(volumePressedMic)
    }
    // Runs on first composition and on each change of volumeMinMic, storing its current value into
    // speakerphoneDefault.
    LaunchedEffect(volumeMinMic) {
        VoipAudioEngine.speakerphoneDefault.set(volumeMinMic)
    }
    // Each change of the mute flag reaches the audio engine, which then drops the captured frames.
    LaunchedEffect(durationInSeconds, block = MicMuteApplier(micMuted, null) as suspend CoroutineScope.() -> Unit)
    // The loop tests the captured callStatus, so it either never runs or runs until a status
    // change cancels the effect, which also stops the pending delay. At one tick per 1000 ms, 90
    // ticks display 01:30.
    LaunchedEffect(callStatus) {
        while (callStatus == VoipCallStatus.TALKING) {
            delay(1000)
            seconds += 1
        }
    }
    val isVideo = callType == VoipCallType.VIDEO
    val isIncoming = callStatus == VoipCallStatus.RINGING_IN
    val isActive = callStatus == VoipCallStatus.TALKING
    // CONNECTING and any unlisted status are neither ringing, active nor ended, so they fall
    // through to the hang-up-only controls.
    val isRinging = callStatus == VoipCallStatus.RINGING_IN || callStatus == VoipCallStatus.RINGING_OUT
    val isCallEndedScreen = callStatus == VoipCallStatus.ENDED
    // Ends the call through the kernel (an incoming call is rejected, any other is cancelled or hung
    // up) before the screen closes; the ended screen only closes.
    val handleEnd = ConditionalCallback(onEndCall, isIncoming, isCallEndedScreen)
    // The lambda calls handleEnd only on the ended screen or when the call is not incoming. Back
    // during an incoming ring does nothing here, so the user has to tap reject.
    MathUtils.handleBack {
        if (isCallEndedScreen || !isIncoming) handleEnd()
    }

    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(ListUtils.listOf(Color(0xFF161C27), Color(0xFF0A0C10), Color.Black)))
    ) {
        // Example: a 192 dp round screen gives 192 / 200 = 0.96. A 100 dp side would give 0.5,
        // raised to 0.62. A 300 dp side gives 1.5, capped at 1.2.
        val sc = (minOf(maxWidth, maxHeight).value / 200f).coerceIn(0.62f, 1.2f)
        // Example: on 192 x 192 dp, min(142, 53.76) = 53.76 dp, which is under the 96 dp cap.
        val avatarSize = minOf(maxWidth - 50.dp, maxHeight * 0.28f).coerceAtMost(96.dp)
        val boxMaxWidth = maxWidth
        val callTypeLabel = if (isVideo) "视频通话" else "语音通话"
        // The else branch covers every status besides the five listed.
        val statusLabel = when (callStatus) {
            VoipCallStatus.RINGING_IN -> if (isIncoming) "来电" else "响铃"
            VoipCallStatus.RINGING_OUT -> "呼叫中"
            VoipCallStatus.CONNECTING -> "接通中"
            VoipCallStatus.TALKING -> "通话中"
            VoipCallStatus.ENDED -> "已结束"
            else -> "准备中"
        }
        val headerText = "$callTypeLabel · $statusLabel"
        // Example: 125 seconds gives "02:05". Locale.US keeps ASCII digits, and from 100 minutes
        // up the minutes field widens, so 6000 seconds gives "100:00".
        val durationText = if (isActive || isCallEndedScreen) {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        } else {
            ""
        }
        // SpaceBetween pins the header group to the top, the avatar or stage to the middle and the
        // controls to the bottom, whatever the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = (14f * sc).dp,
                    vertical = (18f * sc).dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy((6f * sc).dp)) {
                // In the when below the first matching case wins, so active beats ended, ended
                // beats incoming, and every other status gets onSecondary.
                CallHeaderPill(
                    isVideo = isVideo,
                    label = headerText,
                    dotColor = when {
                        isActive -> ColorPalette.primaryMuted
                        isCallEndedScreen -> ColorPalette.secondary
                        isIncoming -> ColorPalette.primary
                        else -> ColorPalette.onSecondary
                    },
                    scale = sc
                )

                // The ended screen shows the kept talk time with a prefix at a smaller size.
                // During a call the bare time is shown larger.
                if (isCallEndedScreen) {
                    Text(
                        text = "本次通话时长 $durationText",
                        color = ColorPalette.onBackground,
                        fontSize = (10.5f * sc).sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = (8f * sc).dp)
                    )
                } else if (isActive && durationText.isNotEmpty()) {
                    Text(
                        text = durationText,
                        color = ColorPalette.onBackground,
                        fontSize = (14.5f * sc).sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // The ended avatar has no pulse and is clipped to a circle here rather than wrapped in
            // AvatarWithPulse.
            if (isCallEndedScreen) {
                WearAvatar(
                    username = peerUsername,
                    displayName = peerDisplayName.ifBlank { peerUsername },
                    size = avatarSize,
                    modifier = Modifier.clip(CircleShape)
                )
            } else if (isVideo) {
                // With avatarSize 53.76 dp on a 192 dp screen, the stage is min(72.04, 150) =
                // 72.04 wide and min(38.71, 56) = 38.71 high. Widths are passed as raw Floats and
                // turned back into dp inside.
                VideoStage(
                    name = peerDisplayName.ifBlank { peerUsername },
                    avatarUrl = peerUsername,
                    width = (avatarSize.value * 1.34f).coerceAtMost(boxMaxWidth.value - 42f),
                    height = (avatarSize.value * 0.72f).coerceAtMost(56f),
                    showPulse = isRinging,
                    scale = sc
                )
            } else {
                // avatarSize is passed as a raw Float; AvatarWithPulse adds the pulse ring size on
                // top of it.
                AvatarWithPulse(
                    name = peerDisplayName.ifBlank { peerUsername },
                    avatarUrl = peerUsername,
                    size = avatarSize.value,
                    showPulse = isRinging,
                    scale = sc
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy((6f * sc).dp)
            ) {
                if (!isCallEndedScreen) {
                    Text(
                        text = "查看设备",
                        color = ColorPalette.primary,
                        fontSize = (9.5f * sc).sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // Exactly one control set is shown: reject and answer while ringing in, a back
                // button on the ended screen, and mute, hang-up and speaker otherwise.
                if (isIncoming) {
                    IncomingControls(
                        scale = sc,
                        isVideo = isVideo,
                        onReject = handleEnd,
                        onAnswer = { requestMicAndStartCall() }
                    )
                } else if (isCallEndedScreen) {
                    CallTextButton(
                        background = ColorPalette.primary,
                        scale = sc,
                        onClick = handleEnd
                    )
                } else {
                    // The 50 or 46 size is not multiplied by sc, unlike the other buttons.
                    // isActive is also true for an outgoing ring, so a caller can mute or switch
                    // the speaker before the peer answers.
                    ActiveControls(
                        size = if (isVideo) 50f else 46f,
                        scale = sc,
                        isMuted = durationInSeconds,
                        isSpeakerOn = volumePressedMic,
                        isActive = isActive || isRinging,
                        onMute = {
                            durationInSeconds = !durationInSeconds
                        },
                        onSpeaker = {
                            volumePressedMic = !volumePressedMic
                        },
                        onHangup = handleEnd
                    )
                }
            }
        }
    }
}

/**
 * Hang-up button, flanked by mute and speaker buttons when [isActive] is set.
 */
@Composable
fun ActiveControls(
    size: Float,
    scale: Float,
    isMuted: Boolean,
    isSpeakerOn: Boolean,
    isActive: Boolean,
    onMute: () -> Unit,
    onSpeaker: () -> Unit,
    onHangup: () -> Unit
) {
    // With a single button the spacing is 0 dp, because spacedBy only adds gaps between children.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(if (isActive) (6f * scale).dp else 0.dp)
    ) {
        if (isActive) {
            CallControlButton(
                size = size,
                scale = scale,
                icon = { ActiveControlDot(scale, isMuted) },
                label = if (isMuted) "取消静音" else "静音",
                background = if (isMuted) ColorPalette.onPrimary else Color(0x2EFFFFFF),
                onClick = onMute
            )
        }
        // When shown alone, hang-up is 52 * scale dp, for example 49.92 dp at 0.96, instead of the
        // raw side-button size.
        CallControlButton(
            size = if (isActive) size else 52f * scale,
            scale = scale,
            icon = { CloseIconLambda(scale) },
            label = "挂断",
            background = ColorPalette.error,
            onClick = onHangup
        )
        if (isActive) {
            CallControlButton(
                size = size,
                scale = scale,
                icon = { ActiveControlsIconLambda(scale, isSpeakerOn) },
                label = if (isSpeakerOn) "外放" else "听筒",
                background = if (isSpeakerOn) ColorPalette.primaryMuted.copy(alpha = 0.18f) else ColorPalette.onPrimary,
                onClick = onSpeaker
            )
        }
    }
}

/**
 * Round button with an icon above a one-line label.
 */
@Composable
fun CallControlButton(
    size: Float,
    scale: Float,
    icon: @Composable () -> Unit,
    label: String,
    background: Color,
    onClick: () -> Unit
) {
    // clip comes before background, so the fill is drawn inside the circle and not as a square.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(background)
            .pressScaleClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon and label are stacked and centred inside the circle, so a long label is held to
        // one line rather than pushing the icon out.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            icon()
            Spacer(Modifier.height((1f * scale).dp))
            Text(
                text = label,
                color = Color.White.copy(alpha = 0.9f),
                fontSize = (7.5f * scale).sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1
            )
        }
    }
}

/**
 * Pill showing the call type icon, the status text and a status dot.
 */
@Composable
fun CallHeaderPill(
    isVideo: Boolean,
    label: String,
    dotColor: Color,
    scale: Float
) {
    // Clipping to CircleShape on a wide Row rounds both ends into a pill. The padding comes after
    // background, so it sits inside the tinted area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(CircleShape)
            .background(Color(0x2EFFFFFF))
            .padding(horizontal = (10f * scale).dp, vertical = (5f * scale).dp)
    ) {
        if (isVideo) {
            videoCameraVectorIcon(tint = Color.White, modifier = Modifier.size((11f * scale).dp))
        } else {
            phoneVectorIcon(tint = Color.White, modifier = Modifier.size((11f * scale).dp))
        }
        Spacer(Modifier.width((5f * scale).dp))
        Text(
            text = label,
            color = Color.White,
            fontSize = (9.5f * scale).sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        Spacer(Modifier.width((6f * scale).dp))
        // The dot is a 5 dp (at scale 1) circle filled with the colour chosen by the caller's
        // when.
        Box(modifier = Modifier.size((5f * scale).dp).clip(CircleShape).background(dotColor))
    }
}

/**
 * Rounded "back" text button.
 */
@Composable
fun CallTextButton(
    background: Color,
    scale: Float,
    onClick: () -> Unit
) {
    // The padding comes after pressScaleClickable, so the whole padded pill responds to taps, not
    // just the text.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .pressScaleClickable(onClick = onClick)
            .padding(horizontal = (26f * scale).dp, vertical = (9f * scale).dp)
    ) {
        Text(
            text = "返回",
            color = Color.White,
            fontSize = (12.5f * scale).sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Reject and answer buttons for an incoming call.
 */
@Composable
fun IncomingControls(
    scale: Float,
    isVideo: Boolean,
    onReject: () -> Unit,
    onAnswer: () -> Unit
) {
    // Both buttons are 58 * scale dp with a 20 * scale dp gap. At scale 1 the row is 136 dp wide.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy((20f * scale).dp)
    ) {
        CallControlButton(
            size = 58f * scale,
            scale = scale,
            icon = { CloseIconLambda(scale) },
            label = "拒绝",
            background = ColorPalette.error,
            onClick = onReject
        )
        // The answer icon matches the call type, at 20 * scale dp.
        CallControlButton(
            size = 58f * scale,
            scale = scale,
            icon = {
                if (isVideo) {
                    videoCameraVectorIcon(tint = Color.White, modifier = Modifier.size((20f * scale).dp))
                } else {
                    phoneVectorIcon(tint = Color.White, modifier = Modifier.size((20f * scale).dp))
                }
            },
            label = "接听",
            background = ColorPalette.primaryMuted,
            onClick = onAnswer
        )
    }
}

/**
 * Avatar with a pulsing circle behind it while [showPulse] is set.
 */
@Composable
fun AvatarWithPulse(
    name: String,
    avatarUrl: String,
    size: Float,
    showPulse: Boolean,
    scale: Float
) {
    // The transition runs whether or not showPulse is set; its value is only drawn when the ring
    // is shown.
    val infinite = rememberInfiniteTransition(label = "call_pulse")
    // The scale moves from 1 to 1.16 in 1000 ms and back in Reverse mode, so one full pulse takes
    // 2 seconds.
    val slope by infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.16f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "call_pulse_scale"
    )
    Box(contentAlignment = Alignment.Center) {
        if (showPulse) {
            // Drawn before the avatar, so it sits behind it. Example: at scale 1 with a 54 dp
            // avatar the ring is 68 dp, growing to about 78.9 dp at the 1.16 peak.
            Box(
                modifier = Modifier
                    .size((14f * scale + size).dp)
                    .scale(slope)
                    .clip(CircleShape)
                    .background(ColorPalette.primary.copy(alpha = 0.14f))
            )
        }
        WearAvatar(username = avatarUrl, displayName = name, size = size.dp)
    }
}

/**
 * Placeholder stage for a video call, with the peer's avatar in the middle.
 */
@Composable
fun VideoStage(
    name: String,
    avatarUrl: String,
    width: Float,
    height: Float,
    showPulse: Boolean,
    scale: Float
) {
    // The gradient fills the clipped rounded rectangle. The icon and caption are placed with
    // align, and the avatar takes the Box's centre alignment.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .clip(RoundedCornerShape((22f * scale).dp))
            .background(
                Brush.linearGradient(
                    ListUtils.listOf(
                        Color(0xFF22334D),
                        Color(0xFF10151E),
                        Color(0xFF0B0E13)
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        videoCameraVectorIcon(
            tint = Color.White.copy(alpha = 0.5f),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding((9f * scale).dp)
                .size((12f * scale).dp)
        )
        Text(
            text = "画面在手机端显示",
            color = Color.White.copy(alpha = 0.5f),
            fontSize = (7.5f * scale).sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = (7f * scale).dp)
        )
        // The avatar is 46% of the stage height, for example 38.71 * 0.46 ≈ 17.8 dp. It pulses
        // only while the call is ringing.
        AvatarWithPulse(name = name, avatarUrl = avatarUrl, size = height * 0.46f, showPulse = showPulse, scale = scale)
    }
}

/** The hang-up / reject glyph: a white bold cross, 18 sp at scale 1. */
@Composable
private fun CloseIconLambda(size: Float) {
    // The parameter named size is used as a scale factor, so the cross measures 18 * size sp.
    Text(text = "✕", color = Color.White, fontSize = (18f * size).sp, fontWeight = FontWeight.Bold)
}
