/*
 * Draws a tappable circular play badge: a 52 dp translucent black circle with a white 21 dp play
 * icon centred in it, whose press-scaling click runs a VideoSurfaceAction built from the
 * controller and 1.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CircleBadgeContent(
    private val controller: VideoPlayerController,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Modifier order matters here: clip comes before background, so the fill is painted only
        // inside the circle.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(Color(0x99000000))
                .pressScaleClickable(onClick = VideoSurfaceAction(controller, 1)),
            contentAlignment = Alignment.Center,
        ) {
            playVectorIcon(tint = Color.White, modifier = Modifier.size(21.dp))
        }
    }
}
