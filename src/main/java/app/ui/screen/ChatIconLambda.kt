/*
 * Holds one shared composable lambda, usable inside a Box, that draws the microphone vector icon
 * at 18dp in the palette's primary color for the chat screen's icon button.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

/**
 * Composable Lambda — 聊天页 Md3eIconButton 内的 18dp 图标
 */
class ChatIconLambda private constructor() {

    companion object {
        val Instance: @Composable BoxScope.() -> Unit = { VectorIcons.micVectorIcon(ColorPalette.primary, Modifier.size(18.dp)) }
    }
}
