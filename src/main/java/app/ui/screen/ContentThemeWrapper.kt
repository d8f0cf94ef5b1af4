/*
 * Builds a content lambda whose theming is picked by an integer switch.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme
import app.theme.ColorPalette

/**
 * kind 为 0 时直接渲染 content；否则在应用配色的 MaterialTheme 中渲染 content。
 */
fun ContentThemeWrapper(
    content: @Composable () -> Unit,
    kind: Int,
): @Composable () -> Unit = {
    when (kind) {
        // Kind 0 keeps whatever theme the caller already provides.
        0 -> {
            content()
        }
        else -> {
            // Every nonzero kind, negatives included, lands here.
            MaterialTheme(
                colors = ColorPalette.wearColors,
                content = content,
            )
        }
    }
}
