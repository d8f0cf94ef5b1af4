package app.ui.screen

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Tap handler of the image preview (ImagePreviewScreen): a double tap on a zoomed image animates it
 * back to 1x through launchZoomAnimation, as the older layer's zoom.ScaleImageView resets its zoom on
 * a double tap. At 1x a double tap changes nothing.
 */
internal class TapGestureLambda(
    private val scale: MutableFloatState,
    private val scope: CoroutineScope,
    private val zoomJob: MutableState<Job?>,
    private val offset: MutableState<Offset>,
    private val bitmapState: MutableState<Bitmap?>,
    private val displaySize: MutableState<Size>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onDoubleTap = {
            if (scale.floatValue > 1.001f) {
                launchZoomAnimation(scope, zoomJob, scale, offset, bitmapState, displaySize, 1f)
            }
        })
    }
}
