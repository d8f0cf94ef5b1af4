/*
 * Builds the video screen inside a BoxWithConstraints. If the file is not ready, it shows only a
 * fixed message. Otherwise it layers loading spinners, an error message with a retry button, a
 * play badge, a progress bar and a back button over the video surface. Every size is a fraction of
 * the smaller constraint side. seekOverride holds the dragged bar position, which onSeek writes
 * and the onSeekEnd handler receives along with the duration.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import android.view.TextureView
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import kotlin.math.sqrt

internal class VideoPlayerContentLambda(
    private val isReady: Boolean,
    private val playback: VideoPlayerController,
    private val onClick: () -> Unit,
    private val scaleState: MutableFloatState,
    private val groupKey: String,
    private val seekOverride: MutableState<Float?>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        with(scope) { ->
            val minDimension = minOf(maxWidth.value, maxHeight.value)
            if (!isReady) {
                Text(
                    text = "\u89c6\u9891\u6587\u4ef6\u672a\u5c31\u7eea\u6216\u5df2\u5931\u6548",
                    color = ColorPalette.secondary,
                    fontSize = 11.5.sp,
                    textAlign = TextAlign.Center
                )
                // Returning here skips the video surface and every overlay until isReady is true.
                return
            }
            val videoWidth = playback.videoWidth.intValue
            val videoHeight = playback.videoHeight.intValue
            // The aspect ratio stays 0 while either video dimension is 0 or negative, and the size
            // choice below treats 0 as unknown.
            val videoAspectRatio = if (videoWidth > 0 && videoHeight > 0) videoWidth.toFloat() / videoHeight else 0.0f
            val isPreparing = playback.getPhase() == LoadState.PREPARING
            val hasError = playback.getPhase() == LoadState.ERROR
            // Only this inner box gets the graphics layer built from scaleState, so the overlays
            // added after it are not affected. A change of groupKey makes key() drop the
            // AndroidView and run the factory again.
            Box(modifier = Modifier.fillMaxSize().graphicsLayer(remember { TranslationYLambda(scaleState, 1) }), contentAlignment = Alignment.Center) { ->
                key(groupKey) {
                    // Size the video so that its diagonal spans 97% of the smaller screen side
                    AndroidView(factory = { VideoPlayerCallback(playback, 0)(it) as TextureView }, modifier = if (videoAspectRatio > 0.0f && minDimension > 0.0f) {
                        // Since diagonal² = w² + h² and h = w / aspect, width = 0.97·min /
                        // sqrt(1/aspect² + 1). For aspect 16/9 and min 200 dp this gives about 169
                        // by 95 dp, whose diagonal is 194 dp.
                        Modifier.size(width = (((0.97f * minDimension) / sqrt(1.0f / (videoAspectRatio * videoAspectRatio) + 1.0f))).dp, height = (((0.97f * minDimension) / sqrt(1.0f / (videoAspectRatio * videoAspectRatio) + 1.0f) / videoAspectRatio)).dp)
                    } else {
                        // Until the video size is known, the surface fills the box instead.
                        Modifier.fillMaxSize()
                    })
                }
            }
            if (isPreparing) {
                // The larger spinner marks the preparing phase, and the buffering spinner below
                // stays hidden during it.
                CircularProgressIndicator(modifier = Modifier.size(30.0f.dp), indicatorColor = ColorPalette.primary, strokeWidth = 2.0f.dp)
            }
            // The smaller translucent spinner shows only while playback runs but is busy, outside
            // the preparing and error phases.
            if (!isPreparing && !hasError && playback.busy.value && playback.isPlaying) {
                CircularProgressIndicator(modifier = Modifier.size(20.0f.dp), indicatorColor = Color(0x99FFFFFF), strokeWidth = 1.6f.dp)
            }
            if (hasError) {
                // When the controller has no message, a fixed fallback text is shown.
                val errorMessage = playback.errorMessage.value ?: "\u89c6\u9891\u64ad\u653e\u5931\u8d25"
                Column(modifier = Modifier.padding(horizontal = 18.0f.dp), horizontalAlignment = Alignment.CenterHorizontally) { ->
                    Text(text = errorMessage, color = Color(0xFFFF897D), fontSize = 10.5f.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(9.0f.dp))
                    Box(modifier = VectorIcons.pressScaleClickable(Modifier.clip(CircleShape).background(Color(0x33FFFFFF)), null, VideoSurfaceAction(playback, 0)).padding(horizontal = 16.0f.dp, vertical = 6.0f.dp)) { ->
                        Text(text = "\u91cd\u8bd5", color = Color.White, fontSize = 10.5f.sp)
                    }
                }
            }
            // The badge shows only when the player is ready and paused and is neither preparing
            // nor in error. It fades and scales in over 150 to 210 ms and out over 110 to 130 ms.
            AnimatedVisibility(visible = !isPreparing && !hasError && playback.isReady && !playback.isPlaying, enter = fadeIn(animationSpec = tween(150)) + scaleIn(animationSpec = tween(210), initialScale = 0.84f), exit = fadeOut(animationSpec = tween(110)) + scaleOut(animationSpec = tween(130), targetScale = 0.88f), content = { CircleBadgeContent(playback)(this) })
            if (playback.isReady && !hasError) {
                val currentDurationMs = playback.duration.intValue
                val playbackProgress = playback.position
                // For a position of 30000 ms and a duration of 120000 ms, the fraction is 0.25.
                // coerceIn holds a position past the end at 1, and an unknown duration gives 0.
                val progressFraction = if (currentDurationMs > 0) (playbackProgress.intValue.toFloat() / currentDurationMs.toFloat()).coerceIn(0.0f, 1.0f) else 0.0f
                // While a drag is in progress, seekOverride is non-null and replaces the player's
                // fraction, so the bar follows the finger.
                val displayedProgress = seekOverride.value ?: progressFraction
                // The time label follows the dragged value: with a 120000 ms duration and an
                // override of 0.4, it shows 48000 ms.
                val currentPositionMs = if (seekOverride.value == null || currentDurationMs <= 0) playbackProgress.intValue else (currentDurationMs * displayedProgress).toInt()
                // The controller keeps the buffered position in ms, so the bar gets it as a
                // fraction of the duration (0 while the duration is unknown).
                WatchVideoComponents.VideoProgressBar(progress = displayedProgress, bufferedProgress = if (currentDurationMs > 0) playback.bufferedPosition.intValue / currentDurationMs.toFloat() else 0.0f, currentMs = currentPositionMs, durationMs = currentDurationMs, isLoading = seekOverride.value != null, onSeek = remember { { value: Float -> seekOverride.value = value } }, onSeekEnd = GestureValueHandler(1, currentDurationMs, playback, seekOverride), modifier = Modifier.align(Alignment.BottomCenter).width((0.64f * minDimension).dp).padding(bottom = (minDimension * 0.09f).dp))
            }
            // The round back button at the top has a diameter of 13.5% of the smaller side and
            // calls onClick. Its icon is 5.5% of that side.
            Box(modifier = VectorIcons.pressScaleClickable(Modifier.align(Alignment.TopCenter).padding(top = (minDimension * 0.035f).dp).size((minDimension * 0.135f).dp).clip(CircleShape).background(Color(0x80222632)), null, onClick), contentAlignment = Alignment.Center) { ->
                arrowBackVectorIcon(ColorPalette.primary, Modifier.size((minDimension * 0.055f).dp))
            }
        }
    }
}
