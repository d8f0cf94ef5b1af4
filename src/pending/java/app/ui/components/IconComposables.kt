package app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.icons.IconPainter

/**
 * Built with composed so that each element this modifier is applied to gets its own factory
 * instance and remembered state. onLongClick defaults to null for call sites that only need a tap.
 */
fun Modifier.pressScaleClickable(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
): Modifier = composed(factory = BounceClickableModifier(0.93f, onLongClick, onClick))

/**
 * Each icon remembers its draw lambda keyed on color. It is rebuilt only when color changes, so
 * Canvas receives the same onDraw on ordinary recompositions.
 */
@Composable
fun GearVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { SpinnerDrawer(color) })

@Composable
fun VoiceWavesVectorIcon(animating: Boolean, mirrored: Boolean, modifier: Modifier, color: Long) {
    val infin = rememberInfiniteTransition("voice_wave")
    // The phase runs linearly from 0 to 3 over 900 ms, which is 300 ms per unit, for example 1.5
    // at 450 ms. Restart makes it jump straight back to 0 rather than reversing.
    val anim = infin.animateFloat(0f, 3f, infiniteRepeatable( tween(900, easing = LinearEasing), RepeatMode.Restart), label = "voice_phase")
    // The State object is passed instead of its value, so the phase is read inside the drawer and
    // not during composition. The State key stays the same across recompositions, so the drawer is
    // rebuilt only when animating, mirrored or color change.
    Canvas(modifier, remember(animating, anim, mirrored, color) { VoiceWavesDrawer(animating, mirrored, color, anim) })
}

@Composable
fun FaceVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { EyeIconDraw(color) })

@Composable
fun RedPacketVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconDrawer(color) })

@Composable
fun MapPinVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { SearchIcon(color) })

@Composable
fun TransferVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { StrokeLinesDrawer(color) })

/**
 * The second argument to IconPainter differs for every icon that uses it in this file, with
 * indices 1 through 10 each appearing once. Reusing an index elsewhere would pass identical
 * arguments to IconPainter.
 */
@Composable
fun MiniProgramVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 6) })

@Composable
fun ChatVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 3) })

@Composable
fun KeyboardVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ThreeDotsIcon(color) })

@Composable
fun MuteVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ChevronLinesIconCanvas(color) })

@Composable
fun RefreshVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ArcCheckIconDrawer(color) })

@Composable
fun ShizukuVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 9) })

@Composable
fun UsersVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { UserIconCanvas(color) })

@Composable
fun InfoVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconDrawLambda(color) })

@Composable
fun VideoCameraVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ArrowIconCanvas(color) })

@Composable
fun PinVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CircleIcon(color) })

@Composable
fun LinkVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 5) })

@Composable
fun QrVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 8) })

@Composable
fun StorageVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 10) })

@Composable
fun CameraVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CanvasFrameIcon(color) })

@Composable
fun DownloadVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CheckIconDraw(color) })

@Composable
fun TuneVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { RotaryTicksDraw(color) })

@Composable
fun ShieldVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CheckmarkDrawer(color) })

@Composable
fun PlayVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 7) })

@Composable
fun MusicVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconStrokeCanvas(color) })

@Composable
fun PhoneVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { LeafIconCanvas(color) })

@Composable
fun BatteryVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 1) })

@Composable
fun SearchVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ProgressRingDrawer(color) })

@Composable
fun MicVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CupIcon(color) })

@Composable
fun PowerVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ArcIcon(color) })

@Composable
fun BellVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 2) })

@Composable
fun TrashVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CrossIconDrawer(color) })

@Composable
fun UserPlusVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { RotaryKnobDraw(color) })

@Composable
fun CopyVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { IconPainter(color, 4) })

@Composable
fun ArrowBackVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ChevronCanvas(color) })

@Composable
fun PenVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { CheckmarkIconCanvas(color) })

@Composable
fun ChevronRightVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ChevronCanvas2(color) })

@Composable
fun FileVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { PathIconDrawer(color) })

@Composable
fun GalleryVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ImageIconDrawer(color) })

@Composable
fun DisplayVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { ChatIconDraw(color) })

@Composable
fun WarningVectorIcon(modifier: Modifier, color: Long) = Canvas(modifier = modifier, onDraw = remember(color) { WarningIconDrawer(color) })
