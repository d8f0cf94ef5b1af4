/*
 * Draws a small icon at 18 dp square inside a Box, passing AppColors.iconTint as its first
 * argument.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import U0.AppColors
import S0.IconComposables

@Composable
fun BoxScope.ChatIconSlot() {
    val iconSize = Modifier.size(18.dp)
    IconComposables.SmallIcon(AppColors.iconTint, iconSize)
}
