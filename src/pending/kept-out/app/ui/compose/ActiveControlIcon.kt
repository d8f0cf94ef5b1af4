/*
 * Draws the call-control icon, in the highlight color when active and white otherwise.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

@Composable
fun ActiveControlIcon(scale: Float, active: Boolean) {
    // The size scales from a 17dp base, so a scale of 1.5 gives 25.5dp.
    IconComposables.CallControlIcon(modifier = Modifier.size(17.dp * scale), tint = if (active) AppColors.highlight else Color.White)
}
