/*
 * Singleton row-scoped composable that renders a fixed label in subtitle font size. The label is
 * always white, unlike labels whose colour follows an enabled flag.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.kernel.functions.ModifierMaterializer
import app.theme.FontSizes

object ToggleChipLabelLambda : ModifierMaterializer<RowScope, Composer, Int, Unit> {
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int
    ) {
        Text(
            text = "发送后返回聊天",
            fontSize = FontSizes.subtitleSize,
            color = Color.White
        )
    }
}
