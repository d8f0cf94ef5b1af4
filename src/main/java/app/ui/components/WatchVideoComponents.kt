/*
 * Builds a full-screen video player and its seek bar in Compose. WatchVideoPlayer keeps one
 * controller per path and ties it to effects that run while the player is shown: screen-on, a
 * lifecycle observer, a position poller writing into crownValue, duration loading and a load
 * timeout watcher. Pointer input on the outer box hands drags and taps to helper functions, and
 * the content lambda receives the shared speedValue and crownValue states. VideoProgressBar clamps
 * its inputs, shows current and total time through formatTime and reports taps and drags as
 * fractions of its width.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.MathUtils

object WatchVideoComponents {

    @Composable
    fun WatchVideoPlayer(
        videoPath: String,
        onBack: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val context = LocalContext.current
        val density = LocalDensity.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val view = LocalView.current
        // The file, the readiness check and the controller are all keyed on videoPath, so a new
        // path builds a new controller and restarts every effect keyed on the controller.
        val file = remember(videoPath) { java.io.File(videoPath) }
        val hasVideo = remember(videoPath) {
            // A blank path is rejected before any file system access; because the result is
            // remembered, a file that appears or grows later is not rechecked until the path
            // changes.
            videoPath.isNotBlank() && file.exists() && file.length() > 0L
        }
        val controller = remember(videoPath) {
            app.ui.components.VideoPlayerController(context.applicationContext, file)
        }
        // Starts as null and is shared between the position poller and the content lambda.
        val crownValue = remember { mutableStateOf<Float?>(null) }
        val speedValue = remember { mutableFloatStateOf(0f) }
        // Thresholds are converted with the current density, so at density 2.0 the seek step is
        // 152 px and the speed threshold 128 px.
        val seekPixels = with(density) { 76.dp.toPx() }
        val speedThresholdPx = with(density) { 64.dp.toPx() }

        // The screen stays on while the player is shown.
        DisposableEffect(view) {
            view.keepScreenOn = true
            onDispose { view.keepScreenOn = false }
        }
        // Keyed on the controller, so it is disposed and runs again whenever a new path yields a
        // new controller.
        DisposableEffect(controller) { VideoPlayerCallback(controller, 1)(this) as androidx.compose.runtime.DisposableEffectResult }
        // Pauses on stop and resumes on the next start when it was playing.
        DisposableEffect(lifecycleOwner, controller) {
            val observer = PlaybackLifecycleObserver(controller, 0)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        androidx.compose.runtime.LaunchedEffect(controller) { PlaybackPositionPoller(controller, crownValue).poll() }

        androidx.compose.runtime.LaunchedEffect(controller, hasVideo) { VideoDurationLoader(hasVideo, controller, videoPath).load() }

        // Also keyed on the controller's phase value, so the watcher is cancelled and relaunched
        // each time the phase changes.
        androidx.compose.runtime.LaunchedEffect(controller, controller.phase.value) { VideoLoadTimeoutWatcher(controller).watch() }

        MathUtils.handleBack(onBack = onBack)

        // The caller's modifier is not applied; the player always fills the screen on a black background
        val base = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color.Black)
        base.rotaryCrown(hasVideo && controller.isReady) { GraphicsLayerLambda2(speedThresholdPx, controller)(it) }

        // Each pointerInput restarts its detector only when one of its keys changes.
        BoxWithConstraints(
            modifier = base
                .pointerInput(hasVideo, seekPixels, onBack) { verticalDrag(hasVideo, seekPixels, onBack, speedValue) }
                .pointerInput(hasVideo) { tapGesture(hasVideo, controller) },
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false
        ) {
            VideoPlayerContentLambda(
                hasVideo,
                controller,
                onBack,
                speedValue,
                videoPath,
                crownValue
            )(this)
        }
    }

    @Composable
    fun VideoProgressBar(
        progress: Float,
        bufferedProgress: Float,
        currentMs: Int,
        durationMs: Int,
        isLoading: Boolean,
        onSeek: (Float) -> Unit,
        onSeekEnd: (Float) -> Unit,
        modifier: Modifier
    ) {
        // Out-of-range values are pinned, so a progress of 1.3 draws a full bar and -0.2 draws an
        // empty one.
        val safeProgress = MathUtils.clamp(progress, 0f, 1f)
        val safeBufferedProgress = MathUtils.clamp(bufferedProgress, 0f, 1f)
        androidx.compose.foundation.layout.Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
        ) {
            androidx.compose.foundation.layout.Row(
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // While loading, the current time switches to the primary colour and medium
                // weight.
                androidx.wear.compose.material.Text(
                    text = formatTime(currentMs),
                    color = if (isLoading) app.theme.ColorPalette.primary else androidx.compose.ui.graphics.Color(0xCCFFFFFF),
                    fontSize = 9.sp,
                    fontWeight = if (isLoading) androidx.compose.ui.text.font.FontWeight.Medium else androidx.compose.ui.text.font.FontWeight.Normal
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
                androidx.wear.compose.material.Text(
                    text = formatTime(durationMs),
                    color = androidx.compose.ui.graphics.Color(0x99FFFFFF),
                    fontSize = 9.sp
                )
            }
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(2.dp))
            // The 24 dp touch box is centred on a 4 dp track, so touches up to 10 dp above or
            // below the track still register.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .pointerInput(durationMs) {
                        // A tap seeks to its fraction of the width.
                        detectTapGestures(onTap = GestureValueHandler(0, durationMs, onSeekEnd, this))
                    }
                    .pointerInput(durationMs) {
                        // A drag shows its fraction while moving (onSeek) and seeks there when it
                        // ends or is cancelled (onSeekEnd).
                        var fraction = safeProgress
                        detectHorizontalDragGestures(
                            onDragEnd = { onSeekEnd(fraction) },
                            onDragCancel = { onSeekEnd(fraction) },
                        ) { change, _ ->
                            change.consume()
                            // Dividing by the box width and clamping turns x = 150 on a 200 px box
                            // into 0.75, and any drag past either edge gives 0 or 1; end and
                            // cancel both seek to this last value.
                            fraction = (change.position.x / size.width).coerceIn(0f, 1f)
                            onSeek(fraction)
                        }
                    },
                contentAlignment = androidx.compose.ui.Alignment.Center
            ) {
                androidx.compose.foundation.Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp),
                    onDraw = remember(safeBufferedProgress, safeProgress, isLoading) {
                        app.ui.components.ProgressTrackDraw(safeBufferedProgress, safeProgress, isLoading)
                    }
                )
            }
        }
    }

    // Formats milliseconds as m:ss
    fun formatTime(ms: Int): String {
        // Zero and negative times both show as 0:00.
        if (ms <= 0) return "0:00"
        // Integer division drops partial seconds: 125,999 ms becomes 125 s, shown as 2:05, and
        // minutes are not wrapped into hours, so 3,600,000 ms shows as 60:00.
        val totalSec = ms / 1000
        val m = totalSec / 60
        val s = totalSec % 60
        // The US locale keeps ASCII digits whatever the device locale is.
        return String.format(java.util.Locale.US, "%d:%02d", m, s)
    }
}
