/*
 * Draws a small circular spinner in the primary color, centered in a full-width row with vertical
 * padding, for use as one entry of a scaling lazy list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.CircularProgressIndicator
import app.theme.ColorPalette

/**
 * Centered loading indicator shown as a list item of the image picker.
 */
object ProgressIndicatorItem {

    /**
     * Declared as an operator invoke extension on ScalingLazyListItemScope, so inside an item
     * block it is called as ProgressIndicatorItem(). No progress value is passed, so the indicator
     * spins indefinitely.
     */
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                indicatorColor = ColorPalette.primary,
                strokeWidth = 2.dp,
            )
        }
    }
}
