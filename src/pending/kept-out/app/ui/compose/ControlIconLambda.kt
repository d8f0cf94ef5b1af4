/*
 * Icon composable sized by a scale factor and tinted to show whether it is selected.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

/**
 * The icon is 17 dp times scale, so a scale of 1.2 gives 20.4 dp; selected icons use the theme
 * accent, all others white.
 */
fun ControlIconLambda(
    scale: Float,
    selected: Boolean,
): @Composable () -> Unit = {
    val tint = if (selected) AppColors.accent else Color.White
    IconComposables.iconTinted(
        modifier = Modifier.size((17.0f * scale).dp),
        tint = tint,
    )
}
