/*
 * Draws the watch scroll indicator through ScrollIndicatorDrawer, but only while visibleState is
 * true. It passes the animation's current progress together with the fill, color and direction
 * settings fixed at construction. The state values are read inside the draw call, so Compose
 * redraws when the animation advances or visibility changes.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

class AnimatedCanvasDraw(
    private val progress: Animatable<Float, *>,
    private val filled: Boolean,
    private val startColor: Long,
    private val endColor: Long,
    private val reverse: Boolean,
    private val visibleState: State<Boolean>,
    private val caseId: Int
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Every caseId value leads to the same visibility check and the same drawing call.
        when (caseId) {
            0 -> {
                // When visibility is false nothing is drawn, and the progress value is not read in
                // this pass.
                if (visibleState.value) {
                    ScrollIndicatorDrawer.drawWatchScrollIndicator(
                        drawScope,
                        progress.value,
                        filled,
                        startColor,
                        endColor,
                        reverse
                    )
                }
            }
            else -> {
                if (visibleState.value) {
                    ScrollIndicatorDrawer.drawWatchScrollIndicator(
                        drawScope,
                        progress.value,
                        filled,
                        startColor,
                        endColor,
                        reverse
                    )
                }
            }
        }
    }
}
