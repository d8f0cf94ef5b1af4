/*
 * Draws the gallery vector icon at a fixed 20 dp in the palette's primary colour; calling the
 * object with a box scope renders it like a composable lambda.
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
 * Icon content of an icon button on the chat actions screen.
 */
internal object ChatActionIconLambda2 {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        val modifier = Modifier.size(20.dp)
        VectorIcons.galleryVectorIcon(tint = ColorPalette.primary, modifier = modifier)
    }
}
