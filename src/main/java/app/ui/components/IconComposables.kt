/*
 * Wraps a family of drawing objects as small Compose icons, and adds a click modifier for list
 * rows. Every icon function follows one shape: it remembers a drawer built from the tint, keyed on
 * the arguments that drawer takes, and hands the Canvas DrawScope to that drawer on each draw
 * pass. Because tint is the remember key, a new color rebuilds the drawer, while a new modifier
 * only changes the Canvas it draws into. The voice icon alone owns animation state: an infinite
 * transition whose State object it passes into its drawer.
 */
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
import androidx.compose.ui.graphics.Color
import app.icons.IconPainter

/**
 * Builds the click behaviour inside composed, so each element using this modifier gets its own
 * instance created during composition rather than one object shared across call sites. onLongClick
 * defaults to null and is passed through as is, next to the fixed 0.93f argument.
 */
fun Modifier.pressScaleClickable(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
): Modifier = composed { BounceClickableModifier(0.93f, onLongClick, onClick).materialize(this) }

/** The same press-scale click, with the modifier passed first as the list rows write it. */
@JvmName("pressScaleClickableOn")
fun pressScaleClickable(
    modifier: Modifier,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit
): Modifier = modifier.pressScaleClickable(onClick, onLongClick)

@Composable
fun gearVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    // Keying remember on tint keeps one drawer across recompositions and replaces it only when the
    // color changes. Every single-drawer icon below repeats this pattern.
    val draw = remember(tint) { LoadingSpinnerCanvas(tint) }
    // The Canvas calls the drawer with its DrawScope on each draw pass, so the drawer works within
    // whatever size the modifier gives the Canvas.
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun voiceWavesVectorIcon(animating: Boolean, mirrored: Boolean, modifier: Modifier, tint: Color) {
    // The transition runs whether or not animating is true; the flag only goes to the drawer.
    val infin = rememberInfiniteTransition("voice_wave")
    // The phase climbs linearly from 0 to 3 over 900 ms and then jumps back to 0. For example, it
    // reads 1.5 at 450 ms and starts again at 0 at 900 ms.
    val anim = infin.animateFloat(0f, 3f, infiniteRepeatable( tween(900, easing = LinearEasing), RepeatMode.Restart), label = "voice_phase")
    // The key holds the State object, not its value, and that object stays the same from frame to
    // frame. So the drawer is not rebuilt as the phase moves, and reading no value here keeps the
    // animation from recomposing this function. tint.value.toLong() reinterprets the packed ULong
    // color bits as a Long without changing them.
    val draw = remember(animating, anim, mirrored, tint) { SpinnerDrawer(animating, mirrored, tint.value.toLong(), anim) }
    Canvas(modifier) { draw.invoke(this) }
}

@Composable
fun faceVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { EyeIconDraw(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun redPacketVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun mapPinVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { SearchIcon(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun transferVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { StrokeLinesDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun miniProgramVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    // Ten icons here share IconPainter and differ only by the integer argument. Each value from 1
    // to 10 is used exactly once, so reusing a value would hand two icons the same argument.
    val draw = remember(tint) { IconPainter(tint, 6) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun chatVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 3) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun keyboardVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ThreeDotsIcon(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun muteVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ChevronLinesIconCanvas(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun refreshVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ArcCheckIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun shizukuVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 9) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun usersVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { UserIconCanvas(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun infoVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconDrawLambda(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun videoCameraVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ArrowIconCanvas(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun pinVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { CircleIcon(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun linkVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 5) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun qrVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 8) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun storageVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 10) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun cameraVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { FrameIconPainter(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun downloadVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { CheckIconDraw(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun tuneVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { RotaryTicksDraw(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun shieldVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    // This drawer takes the color as raw Long bits rather than a Color, converted the same way as
    // in the voice icon.
    val draw = remember(tint) { CheckmarkDrawer(tint.value.toLong()) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun playVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 7) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun musicVectorIcon(tint: Color, modifier: Modifier = Modifier) = iconStrokeCanvas(tint, modifier)

@Composable
fun phoneVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { LeafIconCanvas(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun batteryVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 1) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun searchVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ProgressRingDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun micVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { CupIcon(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun powerVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ArcIcon(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun bellVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 2) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun trashVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { CrossIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun userPlusVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { RotaryKnobDraw(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun copyVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { IconPainter(tint, 4) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun arrowBackVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ChevronDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun penVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { CheckmarkIconCanvas(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun chevronRightVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { DrawChevron(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun fileVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { PathIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun galleryVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ImageIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun displayVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { ChatIconDraw(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

@Composable
fun warningVectorIcon(tint: Color, modifier: Modifier = Modifier) {
    // As with every icon here, the Canvas gets its size only from the modifier. A caller that
    // passes the default Modifier gets a zero-size Canvas, and nothing shows.
    val draw = remember(tint) { WarningIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}
