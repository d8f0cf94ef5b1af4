package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.pressScaleClickable

/** A small pill tab of a tab row (the emoji picker's); the selected one is filled. */
@Composable
internal fun InlineMiniTab(label: String, selected: Boolean, onSelect: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(CornerShapes.circleShape)
            .background(if (selected) ColorPalette.primary else ColorPalette.surface)
            .pressScaleClickable(onClick = onSelect)
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = if (selected) ColorPalette.onPrimary else ColorPalette.onSecondary, fontSize = FontSizes.labelSize, maxLines = 1)
    }
}
