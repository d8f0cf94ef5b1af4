/*
 * Keeps one composable lambda that draws the power vector icon with a fixed ARGB tint.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.VectorIcons

/**
 * 聊天详情页里 18.dp 的图标。
 */
object ChatDetailBadgeLambda {

    /**
     * Created once with the object, so every caller shares this same lambda.
     */
    val instance: @Composable () -> Unit = {
        VectorIcons.powerVectorIcon(
            tint = Color(0xFFFF897D),
            modifier = Modifier.size(18.dp)
        )
    }
}
