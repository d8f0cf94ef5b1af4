package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

/** 文字输入页使用的 13dp 图标。 */
val TextInputSpacerLambda: @Composable () -> Unit = {
    VectorIcons.InputIcon(modifier = Modifier.size(13.dp), color = ColorPalette.secondary)
}
