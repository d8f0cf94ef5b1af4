/*
 * Shows an image file full screen on a black background and lets the user zoom and pan it with
 * taps, transform gestures and the rotary crown. The loader and every input handler share the same
 * remembered states: bitmap, measured display size, scale, offset and the running zoom job. A
 * change made by one of them is seen by the others and drawn through a graphics layer.
 * clampedOffset keeps the offset inside the area the zoomed, fitted image covers.
 * launchZoomAnimation replaces any running zoom animation with a new one toward a target scale.
 */
package app.ui.screen

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.ChatStateSetter
import app.ui.components.IconButton
import app.ui.components.rotaryCrown
import app.ui.components.arrowBackVectorIcon
import app.theme.ColorPalette
import app.theme.FontSizes
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.layout.size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * 图片预览页，支持缩放与拖拽查看。
 */
@Composable
fun ImagePreviewScreen(
    imagePath: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // 64 dp converted to pixels for the current density; it is a key of the rotary handler below,
    // so a density change rebuilds that handler.
    val padding = with(density) { 64.dp.toPx() }
    // Keyed on imagePath, so opening another path starts again from null and shows the status text
    // until the new bitmap arrives; the states below have no key and survive a path change.
    val bitmapState = remember(imagePath) { mutableStateOf<Bitmap?>(null) }
    val displaySize = remember { mutableStateOf(Size.Zero) }
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val panBounds = remember { mutableStateOf<Job?>(null) }
    val rotaryAccumulator = remember { mutableFloatStateOf(0f) }
    val zoomJob = remember { mutableStateOf<Job?>(null) }

    // LaunchedEffect is keyed on imagePath, so a new path cancels the running load and starts this
    // block again; it also gets offset and scale.
    val loadBitmap: suspend CoroutineScope.() -> Unit = remember(imagePath, bitmapState) { { BitmapLoadCoroutine(imagePath, bitmapState, offset, scale) } }
    LaunchedEffect(imagePath, block = loadBitmap)

    BackHandler(onBack = onBack)

    val backgroundModifier = modifier
        .fillMaxSize()
        .background(Color.Black)

    // 旋转表冠输入用于缩放图片
    val onRotaryScroll = remember(padding, bitmapState) {
        ScaleGestureHandler(padding, scale, zoomJob, offset, bitmapState, displaySize)
    }
    backgroundModifier.rotaryCrown(
        onScroll = { onRotaryScroll(it.toFloat()) },
    )

    val onSizeChanged: (IntSize) -> Unit = remember { { ChatStateSetter(it, displaySize as MutableState<Any?>, 13) } }
    // Built on backgroundModifier, so the gesture area fills the whole black screen. The tap
    // detector is keyed on imagePath and restarts when the path changes; the transform handler is
    // keyed on Unit, so it is started once and not restarted on a path change.
    val gestureModifier = backgroundModifier
        .onSizeChanged(onSizeChanged)
        .pointerInput(imagePath, TapGestureLambda(scale, coroutineScope, zoomJob, offset, bitmapState, displaySize))
        .pointerInput(Unit) { transformGestureHandler(onBack, coroutineScope, scale, zoomJob, rotaryAccumulator, offset, bitmapState, displaySize, panBounds) }

    Box(modifier = gestureModifier, contentAlignment = Alignment.Center) {
        // Reading bitmapState here makes the Box content recompose once the loader sets the
        // bitmap.
        val bitmap = bitmapState.value
        if (bitmap != null) {
            val imageBitmap = bitmap.asImageBitmap()
            // Scale and offset are read inside the graphicsLayer block, so zooming and panning
            // update the layer without recomposing the Image. ContentScale.Fit gives the same
            // fitted size that clampedOffset computes.
            Image(
                bitmap = imageBitmap,
                contentDescription = "图片预览",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { scaleX = scale.floatValue; scaleY = scale.floatValue; translationX = offset.value.x; translationY = offset.value.y },
                contentScale = ContentScale.Fit,
            )
        } else {
            // Checked once per path, not on every recomposition; a zero-length file counts as
            // missing and gets the second message.
            val fileExists = remember(imagePath) {
                val file = File(imagePath)
                file.exists() && file.length() > 0L
            }
            Text(
                text = if (fileExists) "图片加载中..." else "图片不存在或正在加载",
                color = ColorPalette.secondary,
                fontSize = 11.5.sp,
            )
        }

        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 10.dp),
            size = 34.dp,
            backgroundColor = ColorPalette.onPrimary.copy(alpha = 0.82f),
            content = { arrowBackVectorIcon(ColorPalette.primary, Modifier.size(14.dp)) },
        )

        // The zoom badge appears only above 105%; toInt truncates, so 1.234 shows as 123%.
        if (scale.value > 1.05f) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .clip(CircleShape)
                    .background(ColorPalette.scrim)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "${(scale.value * 100).toInt()}%",
                    color = Color.White,
                    fontSize = FontSizes.labelSize,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Clamps a pan offset to the overflow of the fitted image. Example: display 400x400 and bitmap
 * 800x400 give fitScale min(0.5, 1) = 0.5, so the base size is 400x200. At scale 2 the bounds are
 * 200 and 100, so (250, -30) becomes (200, -30).
 */
internal fun clampedOffset(
    bitmapState: MutableState<Bitmap?>,
    displaySize: MutableState<Size>,
    scaleValue: Float,
    targetOffset: Offset,
): Offset {
    val bitmap = bitmapState.value
    // With no bitmap or an unmeasured display the base size is zero, so both bounds are 0 and any
    // offset collapses to zero.
    val baseSize = if (bitmap == null || displaySize.value.width <= 0f || displaySize.value.height <= 0f) {
        Size.Zero
    } else {
        val fitScale = minOf(
            displaySize.value.width / bitmap.width,
            displaySize.value.height / bitmap.height,
        )
        Size(bitmap.width * fitScale, bitmap.height * fitScale)
    }
    // At scale 1 or below, coerceAtLeast gives a bound of 0, so a fitted or shrunken image cannot
    // be moved.
    val horizontalBound = ((baseSize.width * (scaleValue - 1f)) / 2f).coerceAtLeast(0f)
    val verticalBound = ((baseSize.height * (scaleValue - 1f)) / 2f).coerceAtLeast(0f)
    return Offset(
        x = targetOffset.x.coerceIn(-horizontalBound, horizontalBound),
        y = targetOffset.y.coerceIn(-verticalBound, verticalBound),
    )
}

fun offsetValue(state: MutableState<Offset>): Offset = state.value

internal fun launchZoomAnimation(
    scope: CoroutineScope,
    zoomJob: MutableState<Job?>,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    bitmapState: MutableState<Bitmap?>,
    displaySize: MutableState<Size>,
    targetScale: Float,
) {
    // The previous animation is cancelled first, so only one job writes scale and offset at a
    // time. The new job is kept in zoomJob, so the next call can cancel it too.
    zoomJob.value?.cancel()
    zoomJob.value = scope.launch(
        block = ProgressAnimationCoroutine(targetScale, scale, offset, bitmapState, displaySize),
    )
}
