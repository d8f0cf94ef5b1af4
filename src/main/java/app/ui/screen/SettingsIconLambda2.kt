/*
 * Keeps one composable lambda that draws the right-chevron vector icon using the palette's
 * secondary color.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

/**
 * 设置页里的箭头图标，大小 13.dp、secondary 色。
 */
object SettingsIconLambda2 {

    /**
     * Created once with the object, so every caller shares this same lambda.
     */
    val instance: @Composable () -> Unit = {
        VectorIcons.chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp)
        )
    }
}
