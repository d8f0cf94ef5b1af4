/*
 * Supplies one shared row-scoped composable: a fixed white label at subtitle size, used as chip
 * content.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

object HideWhileSwipeChipLambda {
    val instance: @Composable RowScope.() -> Unit = {
        Text("屏蔽右滑返回桌面", color = Color.White, fontSize = FontSizes.subtitleSize)
    }
}
