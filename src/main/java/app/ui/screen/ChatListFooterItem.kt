/*
 * Renders the last item of a scaling lazy chat list: a small spinner, a one-line note that the
 * whole history is shown, or a plain gap, chosen only from the loading flag and item count given
 * to the constructor.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text
import app.theme.ColorPalette

/**
 * Footer of the chat list: a spinner while loading, or a note once all history is shown.
 */
internal class ChatListFooterItem(
    private val loading: Boolean,
    private val count: Int,
) {

    /**
     * The box fills the width and centres whichever child is chosen, with more padding below than
     * above.
     */
    @Composable
    fun ScalingLazyListItemScope.content() {
        Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    when {
                        // The two states use different thresholds: loading with 10 or more items
                        // shows the spinner, and idle with 15 or more shows the note; for example,
                        // loading with 5 items or idle with 12 both fall to the spacer.
                        loading && count >= 10 -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                indicatorColor = ColorPalette.primary,
                                strokeWidth = 2.dp
                            )
                        }
                        !loading && count >= 15 -> {
                            Text(
                                text = "已显示全部历史消息",
                                color = ColorPalette.secondary,
                                fontSize = 9.sp
                            )
                        }
                        else -> {
                            // A fixed 12dp height means shorter lists still end with some space
                            // below the last message.
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }
            
    }
}
