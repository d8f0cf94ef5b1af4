/*
 * Renders one fixed Chinese hint line, saying that long-pressing an emoji deletes it, as an item
 * in a Wear scaling lazy list, using a muted colour and the label font size.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

object ProgressControl {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Text(
            text = "长按表情可删除",
            color = ColorPalette.onPrimaryMuted,
            fontSize = FontSizes.labelSize,
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(0.dp, 0.dp, 0.dp, 3.dp)
        )
    }
}
