package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

// 个人页中的固定尺寸图标
internal val ProfileScreenPreviewLambda: @Composable () -> Unit = {
    val modifier = Modifier.size(Dimens.iconSize)
    IconComposables.profileIcon(AppColors.iconTint, modifier)
}
