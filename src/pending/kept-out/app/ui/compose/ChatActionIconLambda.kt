/*
 * Draws an icon, tinted with the app's icon tint and sized 20dp square, as invoke content within a
 * box scope.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.Icon
import app.ui.theme.AppColors

private object ChatActionIconLambda {
    @Composable
    operator fun BoxScope.invoke() {
        Icon(AppColors.iconTint, Modifier.size(20.dp))
    }
}
