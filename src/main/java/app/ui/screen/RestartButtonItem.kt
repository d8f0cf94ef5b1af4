/*
 * Shows a primary button labelled to restart WearWX inside a scaling lazy list item, sized to 92%
 * width with a small top gap; pressing it calls the onRestart callback given at construction.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PrimaryButton

class RestartButtonItem(
    private val onRestart: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val modifier = Modifier
            .fillMaxWidth(0.92f)
            .padding(top = 4.dp)
        PrimaryButton(
            text = "重新启动 WearWX",
            onClick = onRestart,
            modifier = modifier
        )
    }
}
