/*
 * Supplies a row-slot composable that draws one fixed label in white at the app's body text size;
 * the row scope it receives goes unused.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.ui.theme.AppTextColors

internal class HiddenNotifyLabelLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = "隐藏通知内容",
            color = Color.White,
            fontSize = AppTextColors.body,
        )
    }
}
