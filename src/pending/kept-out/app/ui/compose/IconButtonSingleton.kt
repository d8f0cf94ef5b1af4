/*
 * Draws the accent-tinted chat action icon at 20 dp inside a Box, through an invoke extension on
 * BoxScope that is called on the one shared companion instance.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

class IconButtonSingleton {
    companion object {
        val instance = IconButtonSingleton()
    }

    @Composable
    operator fun BoxScope.invoke() {
        IconComposables.ChatActionIcon(
            tint = AppColors.Accent,
            modifier = Modifier.size(20.dp)
        )
    }
}
