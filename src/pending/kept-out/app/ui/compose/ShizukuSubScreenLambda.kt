package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.StatusIcon

/**
 * Shizuku 子界面使用的无参组合 lambda：按 [Dimens.iconSize] 绘制着色图标。
 */
internal val shizukuSubScreenLambda: @Composable () -> Unit = {
    StatusIcon(
        tint = AppColors.primary,
        modifier = Modifier.size(Dimens.iconSize),
    )
}
