/*
 * Shows one centred, padded chip badge as an item of a Wear scaling lazy list, choosing its text
 * from the three strings it was built with.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.theme.AppColors

class ContactItemContent(
    val title: String,
    val subtitle: String,
    val fallbackText: String
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Box(
            modifier = Modifier.padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title only decides the choice and is never shown: a title such as "A" shows the
            // subtitle, and an empty title shows fallbackText.
            ActionButtons.Badge(
                text = if (title.length > 0) subtitle else fallbackText,
                containerColor = AppColors.ChipBackground,
                contentColor = AppColors.ChipContent
            )
        }
    }
}
