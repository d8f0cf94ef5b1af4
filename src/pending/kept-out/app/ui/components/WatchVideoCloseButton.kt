/*
 * Renders a circular 52 dp close button with a translucent black background and a white close icon
 * centered inside it. Clicks go through noRippleClickable to a handler that
 * watchVideoCloseButtonClick builds from the held MediaPlayerHolder.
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

internal class WatchVideoCloseButton(private val viewModel: MediaPlayerHolder) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Round, semi-transparent button with a white icon in the middle.
        Box(
                modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(Color(0x99000000))
                        .noRippleClickable(null, watchVideoCloseButtonClick(viewModel), 3),
                contentAlignment = Alignment.Center
        ) {
            // The 21 dp icon is centered in the 52 dp circle by contentAlignment.
            CloseIcon(Modifier.size(21.dp), Color.White)
        }
    }
}
