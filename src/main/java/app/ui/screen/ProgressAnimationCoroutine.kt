/*
 * Runs as a suspend lambda taking a CoroutineScope, so it must be launched from a coroutine and
 * suspends until the animation ends. It tweens the progress float from its current value to
 * targetValue over 220 ms. Each frame's value and velocity go to a DragOffsetLambda built from the
 * same four states.
 */
package app.ui.screen

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Offset
import android.graphics.Bitmap

internal class ProgressAnimationCoroutine(
    private val targetValue: Float,
    private val progress: MutableFloatState,
    private val valueState: MutableState<Offset>,
    private val firstFlag: MutableState<Bitmap?>,
    private val secondFlag: MutableState<Size>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val anim = tween<Float>(durationMillis = 220)
        // Starting from the live value means a rerun continues from wherever the last run left
        // progress; the 0f passed below is the initial velocity.
        val startFloat = progress.floatValue
        animate(
            startFloat,
            targetValue,
            0f,
            anim,
            DragOffsetLambda(progress, valueState, firstFlag, secondFlag)
        )
    }
}
