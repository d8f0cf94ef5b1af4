/*
 * Renders one list row: a pill button that, when clicked, runs a NavigateLambda built from
 * listContent and the number 6.
 */
package app.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

internal class ShizukuSectionItem(
    private val listContent: (String) -> Unit
) {
@Composable
operator fun invoke(scope: ScalingLazyListItemScope) {
        // The click handler is remembered per listContent, so a new NavigateLambda is built only
        // when that callback changes. The button spans 94% of the row width.
        PillButton(
            text = "Shizuku 专区",
            onClick = remember(listContent) { NavigateLambda(listContent, 6) },
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(
                    vertical = TinySpacing,
                    horizontal = 0.dp
                ),
            areDistancesSet = ComposableItems.shizukuLeading,
            bgColorSet = ComposableItems.shizukuTrailing
        )
}
}
