/*
 * Draws the step icon with the fixed accent tint at the shared icon size, and since it takes no
 * arguments every call renders the same.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

/** Shizuku 子页面中的固定图标内容。 */
object ShizukuSpacerLambda {
    @Composable
    fun invoke() {
        IconComposables.ShizukuStepIcon(AppColors.accent, Modifier.size(Dimens.iconSize))
    }
}
