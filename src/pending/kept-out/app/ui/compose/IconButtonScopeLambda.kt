/*
 * Draws ButtonIcon as a fixed 14 dp square tinted with AppColors.iconTint, called from inside a
 * BoxScope content lambda.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonIcon
import app.ui.theme.AppColors

object IconButtonScopeLambda {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val modifier = Modifier.size(size = 14.dp)
        ButtonIcon(AppColors.iconTint, modifier)
    }
}
